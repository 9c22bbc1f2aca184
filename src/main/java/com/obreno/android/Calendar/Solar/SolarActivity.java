/*
 * Daily sign-in screen built on a month calendar. BaseActivity first calls initView, which fills
 * the header with today's month, day and year and updates it when a date is picked. It then calls
 * initData, which records today as signed in for the current user and marks every recorded day on
 * the calendar. Records are kept in the "SignIn" shared preferences as one string set per user id,
 * so opening the screen again on the same day only shows a notice.
 */
package com.obreno.android.Calendar.Solar;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.Calendar.base.activity.BaseActivity;
import com.obreno.android.R;
import com.obreno.android.lib.DBTools;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import es.dmoral.toasty.Toasty;

/**
 * 每日签到: 打开即为今天签到, 签到记录按用户保存在本地, 月历上标出所有签到过的日子
 */
public class SolarActivity extends BaseActivity {
    private CalendarView mCalendarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        setStatusBarDarkMode();
        mCalendarView = findViewById(R.id.calendarView);
        final TextView monthDay = findViewById(R.id.tv_month_day);
        final TextView year = findViewById(R.id.tv_year);
        final TextView lunar = findViewById(R.id.tv_lunar);
        ((TextView) findViewById(R.id.tv_current_day)).setText(String.valueOf(mCalendarView.getCurDay()));
        // 签到页没有课程列表
        findViewById(R.id.lession_plan_lessionDetail).setVisibility(View.GONE);
        monthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        year.setText(String.valueOf(mCalendarView.getCurYear()));
        lunar.setText("今日");
        // Tapping the current-day badge scrolls the calendar back to today.
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                monthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
                year.setText(String.valueOf(calendar.getYear()));
                // After a date is picked, the third line shows that day's lunar text instead of
                // "今日".
                lunar.setText(calendar.getLunar());
            }
        });
    }

    @Override
    protected void initData() {
        SharedPreferences preferences = getSharedPreferences("SignIn", MODE_PRIVATE);
        String key = DBTools.getNowUser().getUserId();
        // 取出的集合不能直接修改, 复制一份
        Set<String> days = new HashSet<>(preferences.getStringSet(key, new HashSet<String>()));
        // Today's key is built with the same helper used for the marks, so its string form matches
        // the keys stored earlier.
        String today = getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay()).toString();
        // Set.add returns false when today's key is already stored, which is how a repeat visit is
        // detected. The count shown is the set size after adding, so with 4 earlier days a first
        // visit today saves 5 and reports 5.
        if (days.add(today)) {
            preferences.edit().putStringSet(key, days).apply();
            Toasty.success(this, "签到成功,已累计签到" + days.size() + "天", Toast.LENGTH_SHORT).show();
        } else {
            Toasty.info(this, "今天已经签到过了", Toast.LENGTH_SHORT).show();
        }
        // Every stored day, today included, is turned back into a marked Calendar keyed by its
        // string form.
        Map<String, Calendar> map = new HashMap<>();
        for (String day : days) {
            // 键为yyyyMMdd
            Calendar calendar = getSchemeCalendar(Integer.parseInt(day.substring(0, 4)),
                    Integer.parseInt(day.substring(4, 6)), Integer.parseInt(day.substring(6, 8)));
            map.put(calendar.toString(), calendar);
        }
        mCalendarView.setSchemeDate(map);
    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Each signed-in day gets an opaque green mark (alpha FF) with the character 签.
        calendar.setSchemeColor(0xFF40db25);
        calendar.setScheme("签");
        return calendar;
    }
}
