/*
 * Shows a calendar of a student's spaced reviews. Each past class session falls due for review 1,
 * 2, 4, 7 and 15 days after it starts, and each due day up to today gets a mark whose text is the
 * percentage of that day's reviews that are checked. initData starts a background thread that
 * merges the server's review records with the student's locally stored bought classes into a
 * per-day map. On the UI thread, that map is then turned into calendar marks. Selecting a day
 * fills the list under the calendar with that day's review entries.
 */
package com.obreno.android.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.Adapter.SignInReViewAdapter;
import com.obreno.android.Base.APETime;
import com.obreno.android.Base.TimeAndContent;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.gson.ReViewInfo;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BoughtClassesDB;
import com.obreno.android.userdb.LessionDB;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

@SuppressLint("SetTextI18n")

public class ReviewHistoryActivity extends com.obreno.android.Calendar.base.activity.BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {

    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextLunar;
    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    /**
     * Year the year picker opens on. It is set from today in initView and updated to the year of
     * each selected date.
     */
    private int mYear;
    CalendarLayout mCalendarLayout;
    EasyRecyclerView recyclerView;
    /**
     * Read from the "studentId" intent extra. It is used both in the history request URL and to
     * find the student's bought classes in the local database.
     */
    private String studentId;
    //用于快速查找是否签到
    private List<ReViewInfo> infoList;
    /**
     * Maps a day string from Tools.DateToYMD to the reviews due that day. The background thread
     * writes it and onDateSelected reads it, so both touch it only while holding its monitor.
     */
    private HashMap<String, List<ReViewInfo>> allSignInHistory = new HashMap<>();
    SignInReViewAdapter adapter;
    /**
     * Local bought-class rows for the student, loaded on the background thread. The sessions of
     * each row produce the review dates.
     */
    private List<BoughtClassesDB> boughtClassesDBS;

    public static void show(Context context) {
        context.startActivity(new Intent(context, ReviewHistoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress;
    }

    @Override
    protected void initView() {
        // Finds the views, wires the list adapter and the calendar listeners, and fills the header
        // with today's date. Any exception is printed and leaves the remaining steps undone.
        try {
            setStatusBarDarkMode();
            mTextMonthDay = findViewById(com.obreno.android.R.id.tv_month_day);
            studentId = getIntent().getStringExtra("studentId");
            mTextYear = findViewById(com.obreno.android.R.id.tv_year);
            mTextLunar = findViewById(com.obreno.android.R.id.tv_lunar);
            mRelativeTool = findViewById(com.obreno.android.R.id.rl_tool);
            mCalendarView = findViewById(com.obreno.android.R.id.calendarView);
            mTextCurrentDay = findViewById(com.obreno.android.R.id.tv_current_day);
            recyclerView = findViewById(com.obreno.android.R.id.only_recyclerView);
            adapter = new SignInReViewAdapter(this, studentId, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setProgressView(R.layout.view_progress);

            // Gray divider 0.5dp high with zero padding. It is drawn after the last item but not
            // around headers or footers.
            DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Tools.dip2px(this, 0.5f), Tools.dip2px(this, 0f), 0);
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            recyclerView.addItemDecoration(itemDecoration);
            //textView的点击事件
            mTextMonthDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the calendar is collapsed, the tap only expands it.
                    if (!mCalendarLayout.isExpand()) {
                        mCalendarLayout.expand();
                        return;
                    }
                    // When the calendar is already expanded, the tap opens the year picker and the
                    // header shows only the year. onDateSelected makes the hidden views visible
                    // again.
                    mCalendarView.showYearSelectLayout(mYear);
                    mTextLunar.setVisibility(View.GONE);
                    mTextYear.setVisibility(View.GONE);
                    mTextMonthDay.setText(String.valueOf(mYear));
                }
            });
            // Jumps the calendar back to today.
            findViewById(com.obreno.android.R.id.fl_current).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendarView.scrollToCurrent();
                }
            });
            // Assigned after the click listener above is created, which works because the listener
            // reads this field only when tapped.
            mCalendarLayout = findViewById(com.obreno.android.R.id.calendarLayout);
            mCalendarView.setOnDateSelectedListener(this);
            mCalendarView.setOnYearChangeListener(this);
            mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
            mYear = mCalendarView.getCurYear();
            mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
            mTextLunar.setText("今日");
            mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks handed to the calendar view, keyed by each Calendar's string form. It is created in
     * initData before the loading thread starts, because setHistoryMapToCalendarMap writes into
     * it.
     */
    Map<String, Calendar> map;

    @Override
    protected void initData() {
        try {
            List<String> list = new ArrayList<>();
            map = new HashMap<>();
            getReviewHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 生成带标记的日期
     *
     * @param year
     * @param month
     * @param day     天数
     * @param color   颜色
     * @param percent 百分比内容
     * @return 带标记的日期，出错时为null
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String percent) {
        try {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            calendar.setSchemeColor(color);
            calendar.setScheme(percent);
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Day offsets after a session's start at which a review falls. The position in this array is
     * the review index matched against the server's records, so index 2 means four days after the
     * start.
     */
    int[] remeberDay = new int[]{1, 2, 4, 7, 15};

    /**
     * 获取所有的复习情况，初始化HashMap
     */
    private void getReviewHistory() {

        // Network, JSON parsing and database work run on a plain thread, and only the step that
        // touches the calendar view is posted back to the UI thread. Exceptions other than a JSON
        // syntax error or a missing resource are not caught here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server returns all review records for the student as a JSON array, which
                    // checkIsSignIn searches for each due date.
                    infoList = new Gson().fromJson(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/classReview/history/" + studentId), new TypeToken<List<ReViewInfo>>() {
                    }.getType());
//                    从本地找所有对应STUDENTID的objetc
                    boughtClassesDBS = DataSupport.where("StudentId = ?", studentId).find(BoughtClassesDB.class);

                    // Taken once, so every session is compared against the same current moment.
                    java.util.Date nowDate = new java.util.Date();
                    for (BoughtClassesDB boughtClassesDB : boughtClassesDBS) {
                        LessionDB lessionDB = DataSupport.where("LessionId = ?", boughtClassesDB.getClassId()).findFirst(LessionDB.class);

                        List<ClassTime> classTimeList = Tools.getLessionTimeList(lessionDB.getLessionId(), ReviewHistoryActivity.this);

//                        对单次课程进行初始化
                        for (int i = 0; i < classTimeList.size(); i++) {
//                            对学习时间之后的几天初始化
                            for (int j = 0; j < 5; j++) {
//                                将时间字符串转为Date
                                java.util.Date needSignInDay = new java.util.Date();
                                // Due date is the session start plus the offset in milliseconds,
                                // at 86400000 per day. For offset 15 the int product is
                                // 1,296,000,000, still inside int range. Example: a start at 09:00
                                // with j = 3 gives 09:00 seven days later.
                                needSignInDay.setTime(Tools.InstantStringToDate(classTimeList.get(i).getTime().getStart()).getTime() + remeberDay[j] * 86400000);
                                // Keeps only due dates on or before today's calendar day: an
                                // earlier year, an earlier month of this year, or this month with
                                // a day of month not after today's. If today is the 10th, a date
                                // on the 10th is kept and the 11th is skipped, whatever the time
                                // of day.
                                if ((needSignInDay.getYear() == nowDate.getYear() && needSignInDay.getMonth() < nowDate.getMonth()) || ((needSignInDay.getDate() <= nowDate.getDate()) && needSignInDay.getYear() == nowDate.getYear() && needSignInDay.getMonth() == nowDate.getMonth()) || (needSignInDay.getYear() < nowDate.getYear())) {
//                                    今天和以前
                                    addToHashMap(Tools.DateToYMD(needSignInDay), checkIsSignIn(lessionDB.getLessionId(), classTimeList.get(i), j, classTimeList));
                                }
                            }
                        }
                    }
                    // Posted only after every session has been processed, so the marks are
                    // computed from complete per-day lists.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
//                            把数据刷到Calendar中
                            setHistoryMapToCalendarMap();
                            mCalendarView.setSchemeDate(map);
                        }
                    });
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Appends info to the list for the day, creating that list on the day's first entry. Entries
     * are never merged, so each one counts once in the day's percentage.
     */
    private void addToHashMap(String day, ReViewInfo info) {
        try {
            synchronized (allSignInHistory) {
                if (allSignInHistory.get(day) == null) {
                    List<ReViewInfo> reViewInfoList = new ArrayList<>();
                    reViewInfoList.add(info);
                    allSignInHistory.put(day, reViewInfoList);
                } else {
                    allSignInHistory.get(day).add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the server record for one review by matching class id, class-time id and review index;
     * when several match, the last one in infoList wins. With no match it returns an unchecked
     * record carrying those three keys, so missed reviews still count toward the day's total. Any
     * exception yields null.
     */
    private ReViewInfo checkIsSignIn(String lessionid, ClassTime time, int day, List<ClassTime> timeList) {
        try {
            ReViewInfo reViewInfo = null;
            for (ReViewInfo reViewInfo1 : infoList) {
                if (reViewInfo1.getClassId().equals(lessionid) && reViewInfo1.getClassTimeId().equals(time.getId()) && reViewInfo1.getReviewIndex() == day) {
                    reViewInfo = reViewInfo1;
                }
            }
            if (reViewInfo == null) {
                LogUtils.w(reViewInfo);
                reViewInfo = new ReViewInfo();
                reViewInfo.setClassId(lessionid);
                reViewInfo.setClassTimeId(time.getId());
                reViewInfo.setReviewIndex(day);
                TimeAndContent timeAndContent = new TimeAndContent();
                APETime apeTime = new APETime();
                apeTime.setStart(time.getTime().getStart());
                apeTime.setEnd(time.getTime().getEnd());
                timeAndContent.setContent(time.getContent());
                timeAndContent.setTime(apeTime);
                reViewInfo.setChecked(false);
            }
            return reViewInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按每天的签到比例生成日历标记
     */
    private void setHistoryMapToCalendarMap() {
        try {
            for (String day : allSignInHistory.keySet()) {
                LogUtils.e(day);
                String dayString[] = day.split("-");
                //                设置比例
                int signcount = 0;
                for (ReViewInfo reViewInfo : allSignInHistory.get(day)) {
                    if (reViewInfo.isChecked()) {
                        ++signcount;
                    }
                }
                // Integer percentage rounded down, so 2 checked of 3 gives 66. A day only enters
                // the map with at least one entry, so the size here is never zero.
                int percent = (signcount * 100) / allSignInHistory.get(day).size();
                // Reads the day key's parts as year, month and day in that order, and builds the
                // same mark twice: once for its string key and once as the value. All marks share
                // one color; only the percent text differs.
                map.put(getSchemeCalendar(Integer.valueOf(dayString[0]), Integer.valueOf(dayString[1]), Integer.valueOf(dayString[2]), 0xff40db25, percent + "").toString(),
                        getSchemeCalendar(Integer.valueOf(dayString[0]), Integer.valueOf(dayString[1]), Integer.valueOf(dayString[2]), 0xff40db25, percent + ""));
                LogUtils.w(allSignInHistory.get(day));
                LogUtils.w(map);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Updates the header to the picked date, then replaces the list with that day's entries
        // from allSignInHistory. The lookup uses the same DateToYMD key the loader wrote.
        try {
            mTextLunar.setVisibility(View.VISIBLE);
            mTextYear.setVisibility(View.VISIBLE);
            mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            mTextYear.setText(String.valueOf(calendar.getYear()));
            mTextLunar.setText(calendar.getLunar());
            mYear = calendar.getYear();
//            初始化数据
            adapter.clear();
            java.util.Date tempDate = new java.util.Date();
            // Day of month is set to 1 before year and month, because java.util.Date rolls
            // overflow forward. For example, on the 31st, setting the month to February would land
            // in March. Year is offset by 1900 and month by 1 for Date's conventions, and the real
            // day is set last.
            tempDate.setDate(1);
            tempDate.setYear(calendar.getYear() - 1900);
            tempDate.setMonth(calendar.getMonth() - 1);
            tempDate.setDate(calendar.getDay());
            LogUtils.e(Tools.DateToYMD(tempDate));
            // Read under the same lock the loader writes with, because a selection can fire while
            // the background thread is still adding days.
            synchronized (allSignInHistory) {
                LogUtils.e(allSignInHistory.get(Tools.DateToYMD(tempDate)));
                adapter.addAll(allSignInHistory.get(Tools.DateToYMD(tempDate)));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }
}
