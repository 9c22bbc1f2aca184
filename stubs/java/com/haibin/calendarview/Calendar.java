/* Stand-in for haibin CalendarView (com.haibin.calendarview, not served by any registry): one day of
 * the calendar, with its mark (scheme text and colour) and its Chinese lunar day. */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class Calendar implements Serializable {
    private static final String[] LUNAR_MONTH = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_UNIT = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(Scheme scheme) {
        if (schemes == null) schemes = new ArrayList<>();
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        addScheme(new Scheme(schemeColor, scheme));
    }

    /** The lunar day ("初五", "廿三"); on the first day of a lunar month, the month ("正月", "闰四月"). */
    public String getLunar() {
        // The lunar day is worked out on each call from android.icu's ChineseCalendar, which needs
        // API 24. The library fills in this text itself when it builds the month.
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTH[lunar.get(ChineseCalendar.MONTH)];
        }
        if (lunarDay == 10) return "初十";
        if (lunarDay == 20) return "二十";
        if (lunarDay == 30) return "三十";
        String[] tens = {"初", "十", "廿"};
        return tens[(lunarDay - 1) / 10] + LUNAR_DAY_UNIT[(lunarDay - 1) % 10];
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    /** yyyyMMdd: the key of the marks map given to CalendarView.setSchemeDate. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    public static class Scheme implements Serializable {
        private int color;
        private String scheme;

        public Scheme() {
        }

        public Scheme(int color, String scheme) {
            this.color = color;
            this.scheme = scheme;
        }
    }
}
