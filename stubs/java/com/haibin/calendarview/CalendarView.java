/* Stand-in for haibin CalendarView (com.haibin.calendarview, not served by any registry): a month grid
 * drawn in code. Tapping a day selects it; a sideways swipe shows the next or previous month (and, in
 * the year picker, the next or previous year); days in the map given to setSchemeDate carry a coloured
 * mark with their scheme text. Changing month selects today or the 1st and tells the listener. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    private Calendar selected;
    private boolean yearMode;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnDateSelectedListener dateSelectedListener;
    private OnYearChangeListener yearChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private float downX, downY;

    public CalendarView(Context context, AttributeSet attrs) {
        // Only the view itself gets the XML attributes in this stub; the library reads its
        // colours, week start and year range from them, while here the week always starts on
        // Sunday and the colours are fixed.
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = showYear = now.get(java.util.Calendar.YEAR);
        curMonth = showMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected = day(curYear, curMonth, curDay);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Marks the days whose key (Calendar.toString(), yyyyMMdd) is in the map. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map;
        invalidate();
    }

    public void scrollToCurrent() {
        showMonth(curYear, curMonth);
    }

    /** Opens the year picker: the twelve months of the year, tap one to show it. */
    public void showYearSelectLayout(int year) {
        yearMode = true;
        showYear = year;
        invalidate();
    }

    /**
     * Any month can be reached here, because this stub keeps no year range; the library stops at
     * the bounds of its year range.
     */
    private void showMonth(int year, int month) {
        int index = year * 12 + month - 1;
        int oldYear = showYear;
        yearMode = false;
        showYear = index / 12;
        showMonth = index % 12 + 1;
        if (showYear != oldYear && yearChangeListener != null) yearChangeListener.onYearChange(showYear);
        boolean current = showYear == curYear && showMonth == curMonth;
        select(day(showYear, showMonth, current ? curDay : 1), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        invalidate();
        if (dateSelectedListener != null) dateSelectedListener.onDateSelected(calendar, isClick);
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar mark = schemes == null ? null : schemes.get(calendar.toString());
        if (mark != null) {
            calendar.setScheme(mark.getScheme());
            calendar.setSchemeColor(mark.getSchemeColor());
        }
        return calendar;
    }

    private java.util.Calendar firstOfMonth() {
        return new java.util.GregorianCalendar(showYear, showMonth - 1, 1);
    }

    private float headerHeight() {
        return 32 * dp;
    }

    private float rowHeight() {
        return (getHeight() - headerHeight()) / (yearMode ? 4 : 6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (headerHeight() + 6 * 48 * dp);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float header = headerHeight(), rowH = rowHeight();
        paint.setColor(0xFF999999);
        paint.setTextSize(13 * dp);
        if (yearMode) {
            canvas.drawText(showYear + "年", getWidth() / 2f, header * 0.7f, paint);
            float cellW = getWidth() / 3f;
            paint.setTextSize(16 * dp);
            for (int m = 1; m <= 12; m++) {
                paint.setColor(m == showMonth ? 0xFF2196F3 : 0xFF333333);
                canvas.drawText(m + "月", ((m - 1) % 3 + 0.5f) * cellW, header + ((m - 1) / 3 + 0.5f) * rowH + 6 * dp, paint);
            }
            return;
        }
        float cellW = getWidth() / 7f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], (i + 0.5f) * cellW, header * 0.7f, paint);
        }
        java.util.Calendar first = firstOfMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float radius = Math.min(cellW, rowH) * 0.4f;
        for (int d = 1; d <= days; d++) {
            float cx = ((offset + d - 1) % 7 + 0.5f) * cellW;
            float cy = header + ((offset + d - 1) / 7 + 0.5f) * rowH;
            if (selected.sameDay(showYear, showMonth, d)) {
                paint.setColor(0x332196F3);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            boolean today = showYear == curYear && showMonth == curMonth && d == curDay;
            paint.setColor(today ? 0xFFE53935 : 0xFF333333);
            paint.setTextSize(16 * dp);
            canvas.drawText(String.valueOf(d), cx, cy + 6 * dp, paint);
            Calendar mark = day(showYear, showMonth, d);
            if (mark.getScheme() != null) {
                float mx = cx + radius * 0.75f, my = cy - radius * 0.75f;
                paint.setColor(mark.getSchemeColor() != 0 ? mark.getSchemeColor() : 0xFF40DB25);
                canvas.drawCircle(mx, my, 8 * dp, paint);
                paint.setColor(0xFFFFFFFF);
                paint.setTextSize(8 * dp);
                canvas.drawText(mark.getScheme(), mx, my + 3 * dp, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A month changes only when a swipe is released, with no sliding animation; the library
        // pages its months in a ViewPager that follows the finger.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            if (Math.abs(dx) > 48 * dp && Math.abs(dx) > Math.abs(dy)) {
                int step = dx < 0 ? 1 : -1;
                if (yearMode) {
                    showYear += step;
                    invalidate();
                    if (yearChangeListener != null) yearChangeListener.onYearChange(showYear);
                } else {
                    showMonth(showYear, showMonth + step);
                }
            } else {
                tap(event.getX(), event.getY());
            }
        }
        return true;
    }

    private void tap(float x, float y) {
        if (y < headerHeight()) return;
        int row = (int) ((y - headerHeight()) / rowHeight());
        if (yearMode) {
            int month = row * 3 + (int) (x / (getWidth() / 3f)) + 1;
            if (month <= 12) showMonth(showYear, month);
            return;
        }
        java.util.Calendar first = firstOfMonth();
        int d = row * 7 + (int) (x / (getWidth() / 7f)) - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1) + 1;
        if (d >= 1 && d <= first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            select(day(showYear, showMonth, d), true);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
