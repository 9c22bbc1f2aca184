/*
 * Shows a month calendar of the current user's class days and, for a tapped day, a list of that
 * day's lesson plans. initData reads the user's BoughtClassesDB rows. A background thread collects
 * a marker for each day on which one of those classes starts, then hands the markers to the
 * calendar on the UI thread. onDateSelected updates the header, clears the adapter and starts a
 * second background load. That load keeps class times whose first listed student appears in the
 * server's student list and whose start falls on the chosen day. mSelectCount makes sure only the
 * newest load fills the list.
 */
package com.obreno.android.Calendar.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.Adapter.LessionPlanAdapter;
import com.obreno.android.Base.LessionPlan;
import com.obreno.android.Base.LineObject;
import com.obreno.android.Calendar.base.activity.BaseActivity;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassRome;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.gson.ClassWork;
import com.obreno.android.gson.GetStudent;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BoughtClassesDB;
import com.obreno.android.userdb.LessionDB;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CustomActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, View.OnClickListener{

    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    TextView mTextCurrentDay;

    CalendarView mCalendarView;

    RelativeLayout mRelativeTool;

    /**
     * Year handed to showYearSelectLayout; starts as the current year and follows each selected
     * date.
     */
    private int mYear;
    RecyclerView groupRecyclerView;
    CalendarLayout mCalendarLayout;
    /**
     * Day markers keyed by Calendar.toString(), so several class times on one day collapse into
     * one entry; filled by the initData thread and then passed to setSchemeDate.
     */
    Map<String, Calendar> map = new HashMap<>();
    /**
     * Counts date selections; each plan load remembers its own count and only the load whose count
     * still equals this field may touch the adapter.
     */
    private int mSelectCount;

    /**
     * Starts this screen from any Context with a plain explicit Intent.
     */
    public static void show(Context context) {

        Intent it = new Intent(context, CustomActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    /**
     * Backs the recycler list; emptied on every date selection and refilled with the LessionPlan
     * entries found for that date.
     */
    LessionPlanAdapter adapter = new LessionPlanAdapter(this);

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
       try
       {
           mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
           mTextYear = (TextView) findViewById(R.id.tv_year);
           mTextLunar = (TextView) findViewById(R.id.tv_lunar);
           mRelativeTool = (RelativeLayout)findViewById(R.id.rl_tool);
           mCalendarView = (CalendarView) findViewById(R.id.calendarView);
           mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
           groupRecyclerView = findViewById(R.id.lession_plan_lessionDetail);
           groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
           groupRecyclerView.setAdapter(adapter);
           mTextMonthDay.setOnClickListener(new View.OnClickListener()
           {
               @Override
               public void onClick(View v)
               {
                   try
                   {
                       // When the calendar is collapsed, the tap only expands it.
                       if (!mCalendarLayout.isExpand())
                       {
                           mCalendarLayout.expand();
                           return;
                       }
                       // In the expanded state the tap opens year selection at mYear; lunar and
                       // year texts are hidden and the header shows just the year until
                       // onDateSelected makes them visible again.
                       mCalendarView.showYearSelectLayout(mYear);
                       mTextLunar.setVisibility(View.GONE);
                       mTextYear.setVisibility(View.GONE);
                       mTextMonthDay.setText(String.valueOf(mYear));
                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
               }
           });
           findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener()
           {
               @Override
               public void onClick(View v)
               {
                   // Moves the calendar back to today.
                   mCalendarView.scrollToCurrent();
               }
           });

           // Assigned after the month-day listener is set, which works because that listener reads
           // mCalendarLayout only when tapped, after initView has finished.
           mCalendarLayout = findViewById(R.id.calendarLayout);
           mCalendarView.setOnDateSelectedListener(this);
           mCalendarView.setOnYearChangeListener(this);

           mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
           mYear = mCalendarView.getCurYear();
           // Header reads month then day, e.g. month 5 and day 12 give "5月12日".
           mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
           mTextLunar.setText("今日");
           mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }

    @Override
    protected void initData()
    {
        try
        {
            final List<BoughtClassesDB> boughtClassesDBList = DataSupport.where("UserId = ?", DBTools.getNowUser().getUserId()).find(BoughtClassesDB.class);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    for (BoughtClassesDB boughtClassesDB:boughtClassesDBList)
                    {
                        // Stores the lesson for this class id first, so the LessionId query below
                        // can find it; classes with no stored lesson are skipped.
                        DBTools.get(CustomActivity.this).saveLessionForId(boughtClassesDB.getClassId());
                        LessionDB temp = DataSupport.where("LessionId = ?", boughtClassesDB.getClassId()).findFirst(LessionDB.class);
                        if (temp != null )
                        {
                            List<ClassTime> classTimeList = Tools.getLessionTimeList(temp.getLessionId(), CustomActivity.this);
                            for (ClassTime classTime:classTimeList)
                            {
                                // Date.getYear counts from 1900 and getMonth from 0, hence +1900
                                // and +1; a start in March 2024 gives 124 and 2, which become 2024
                                // and 3.
                                Date date = Tools.InstantStringToDate(classTime.getTime().getStart());
                                // Key and value are built from identical arguments, so a second
                                // class on the same day produces the same key and replaces the
                                // earlier marker.
                                map.put(getSchemeCalendar(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), 0xFF40db25, "课").toString(),getSchemeCalendar(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), 0xFF40db25, "课"));
                            }
                        }
                    }
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Runs once, after every bought class has been processed, so the
                            // calendar receives the full set of markers in one call.
                            mCalendarView.setSchemeDate(map);

                        }
                    });
                }
            }).start();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Builds a marker for one day with the given color and text, plus an empty Scheme and two
     * schemes with a fixed color and the texts 假 and 节.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSelected(final Calendar calendar, boolean isClick)
    {
        try
        {
            mTextLunar.setVisibility(View.VISIBLE);
            mTextYear.setVisibility(View.VISIBLE);
            mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            mTextYear.setText(String.valueOf(calendar.getYear()));
            mTextLunar.setText(calendar.getLunar());
            // Keeps the year selector opening at the year of the last chosen date.
            mYear = calendar.getYear();
            // Cleared at once, so the previous date's plans do not stay on screen while the new
            // load runs.
            adapter.clear();
            // Pre-increment gives each load a distinct number: two quick taps yield 1 and 2, and
            // when the first load finishes it sees 1 != 2 and drops its results.
            final int selectCount = ++mSelectCount;
            final List<BoughtClassesDB> boughtClassesDBList = DataSupport.where("UserId = ?", DBTools.getNowUser().getUserId()).find(BoughtClassesDB.class);
            final List<LineObject> allList = new ArrayList<>();
            final List<GetStudent> getStudentList = new ArrayList<>();
            final List<ClassWork> classWorkList = new ArrayList<>();
            final List<LessionPlan> lessionPlans = new ArrayList<>();
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Gson gson = new Gson();
                        // Downloads the student list from the apeUrl resource plus "/api/student"
                        // and parses it as a JSON array; only class times naming one of these
                        // students are considered.
                        List<GetStudent> list = gson.fromJson(MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl) + "/api/student"), new TypeToken<List<GetStudent>>(){}.getType());
                        // Two children in one class give two bought rows; the class is scanned once.
                        List<String> doneClassIds = new ArrayList<>();
                        for (BoughtClassesDB boughtClassesDB:boughtClassesDBList)
                        {
                            if (doneClassIds.contains(boughtClassesDB.getClassId()))
                            {
                                continue;
                            }
                            doneClassIds.add(boughtClassesDB.getClassId());
                            // The lesson saved for this class id supplies the id used to read its
                            // class times.
                            LessionDB lessionDB = DBTools.get(CustomActivity.this).saveLessionForId(boughtClassesDB.getClassId());
                            List<ClassTime> classTimeList = Tools.getLessionTimeList(lessionDB.getLessionId(), CustomActivity.this);
                            for (int j = 0 ; j < classTimeList.size() ; j++)
                            {
                                System.out.println("i = " + j);
                                ClassTime classTime = classTimeList.get(j);
                                // Labelled so that the match below can leave both student loops at
                                // once.
                                studentLoop:
                                for (String studentId:classTime.getStudentIdList())
                                {
                                    for (GetStudent getStudent:list)
                                    {
                                        // The first matching student id decides the class time,
                                        // so a time shared by two listed students appears once.
                                        if (studentId.equals(getStudent.getId()))
                                        {
                                            Date date = Tools.InstantStringToDate(classTime.getTime().getStart());
                                            // Compares the start with the chosen day after the
                                            // same 1900 and zero-based month conversion used in
                                            // initData.
                                            if (date.getYear() + 1900 == calendar.getYear() && date.getMonth() + 1 == calendar.getMonth() && date.getDate() == calendar.getDay())
                                            {
                                                LessionPlan lessionPlan = new LessionPlan();
                                                lessionPlan.setLessionDB(lessionDB);
                                                lessionPlan.setStartTime(date);
                                                lessionPlan.setEndTime(Tools.InstantStringToDate(classTime.getTime().getEnd()));
                                                lessionPlan.setContent(classTime.getContent());
                                                System.out.println("classTime.getClassRoomId() = " + classTime.getClassRoomId());
                                                // The classroom is looked up by its id for every
                                                // matching class time.
                                                ClassRome classRome = Tools.getClassRome(classTime.getClassRoomId(), CustomActivity.this);
                                                lessionPlan.setClassRome(classRome);
                                                lessionPlans.add(lessionPlan);
                                                System.out.println("real!!");
                                                LogUtils.w(lessionPlan);
                                            }
                                            else
                                            {
                                                System.out.println("date = " + Tools.DateToLessionType(date));
                                            }
                                            // Ends the student scan for this class time whether or
                                            // not the date matched, so later students in its list
                                            // are never checked.
                                            break studentLoop;
                                        }

                                    }
                                }
                            }
                        }
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // Drops results of a load overtaken by a newer date selection,
                                    // so a slow earlier load cannot mix its plans into the current
                                    // list.
                                    if (selectCount != mSelectCount)
                                    {
                                        return;
                                    }
                                    adapter.addAll(lessionPlans);
                                    LogUtils.w(lessionPlans);
                                    System.out.println("adapter = " + adapter.getAllData().size());
                                    // Refreshes the list only after all plans for the date have
                                    // been added.
                                    adapter.notifyDataSetChanged();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // A failed download, parse or lookup ends the load here; nothing is posted
                        // and the list stays empty for this date.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onYearChange(int year) {
        // While the year selector is open, the header shows the year being browsed.
        mTextMonthDay.setText(String.valueOf(year));
    }

}
