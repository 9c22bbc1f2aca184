/*
 * Tests the review sign-in path from the side menu: choose a child, sign one due review in, then
 * check the history calendar. The server's review records confirm the sign-in. The calendar's
 * private mark map is read by reflection and compared with day keys worked out relative to today.
 * tapDay reaches a day by swiping the month grid and then tapping a computed cell, so it depends
 * on the view's size and on a six-row grid with a Sunday-first layout.
 */
package com.obreno.android;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.ReviewHistoryActivity;
import com.obreno.android.Activity.ReviewSignInActivity;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import static com.obreno.android.PartBChildrenTest.chooseChild;
import static com.obreno.android.PartBChildrenTest.list;
import static com.obreno.android.PartBChildrenTest.menu;
import static com.obreno.android.StartUpTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Part B, the side menu's 补签 for a child: sign a due review in, then the history calendar. */
public class PartBReviewTest extends AppTestBase {

    @Test
    public void dueReviewIsSignedInAndHistoryMarksTheDays() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        menu(main, R.id.nav_SIGNIN_REVISE);
        chooseChild(main, 0);
        ReviewSignInActivity review = follow(main, ReviewSignInActivity.class).get();
        RecyclerView rows = list(review, R.id.only_recyclerView);
        // More than one row must load before the first row is checked.
        await(() -> rows.getAdapter().getItemCount() > 1);
        // first: 少儿创意美术's first lesson (three weeks ago), whose 4th review (a week after) is not signed
        View first = row(rows, 0);
        TextView sign = first.findViewById(R.id.review_isSignIn);
        // The sign label becomes clickable only after its row is bound as unsigned, so the test
        // waits for its listener first.
        await(sign::hasOnClickListeners);
        assertTrue(texts(first).toString(), texts(first).containsAll(Arrays.asList("少儿创意美术", "认识色彩", "第4次复习", "签到")));
        sign.performClick();
        await(() -> "已签到".equals(sign.getText().toString()));
        // The row shows 第4次复习, while the server stores reviewIndex 3, so the display number is the
        // index plus one.
        assertTrue(signed("cls001-1", 3));

        review.findViewById(R.id.history_button).performClick();
        ReviewHistoryActivity history = follow(review, ReviewHistoryActivity.class).get();
        CalendarView calendar = history.findViewById(R.id.calendarView);
        await(() -> !marks(calendar).isEmpty());
        // Day keys count back from today: lesson 1, three weeks ago, has its 1st review at day -20
        // and its newly signed 4th at day -14.
        assertEquals("100", marks(calendar).get(key(-20)).getScheme());   // lesson 1's 1st review
        assertEquals("100", marks(calendar).get(key(-14)).getScheme());   // its 4th, just signed
        assertEquals("0", marks(calendar).get(key(-7)).getScheme());      // lesson 2's 4th
        tapDay(calendar, -14);
        RecyclerView day = list(history, R.id.only_recyclerView);
        // Tapping day -14 lists only that day's review, which is the one just signed.
        assertEquals(1, day.getAdapter().getItemCount());
        TextView daySign = row(day, 0).findViewById(R.id.review_isSignIn);
        await(() -> "已签到".equals(daySign.getText().toString()));
        assertTrue(texts(row(day, 0)).contains("第4次复习"));
    }

    static boolean signed(String classTimeId, int index) {
        for (JsonElement e : StubServer.state().obj("partB").getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            // Only reviews of student stu01 are searched. All three fields must match.
            if (r.get("studentId").getAsString().equals("stu01") && r.get("classTimeId").getAsString().equals(classTimeId)
                    && r.get("reviewIndex").getAsInt() == index) {
                return true;
            }
        }
        return false;
    }

    /** The marked days the screen gave the calendar view. */
    static Map<String, Calendar> marks(CalendarView view) {
        // schemes is a private field of CalendarView, so reflection reads it. The map is keyed by
        // the yyyyMMdd string that key builds.
        return ReflectionHelpers.getField(view, "schemes");
    }

    /** The marks' key (yyyyMMdd) of the day {@code days} from today. */
    static String key(int days) {
        java.util.Calendar day = day(days);
        // Calendar.MONTH counts from 0, hence the +1. For example, March is month 2 and is written
        // as 03.
        return String.format("%d%02d%02d", day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                day.get(java.util.Calendar.DAY_OF_MONTH));
    }

    static java.util.Calendar day(int days) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** Swipes the month grid to the month of the day {@code days} from today and taps that day. */
    static void tapDay(CalendarView view, int days) {
        java.util.Calendar now = java.util.Calendar.getInstance(), day = day(days);
        // The month gap includes years. For example, a day in December of last year seen from
        // January gives (-1)*12 + 11 - 0 = -1, which means one swipe back.
        int months = (day.get(java.util.Calendar.YEAR) - now.get(java.util.Calendar.YEAR)) * 12
                + day.get(java.util.Calendar.MONTH) - now.get(java.util.Calendar.MONTH);
        float w = view.getWidth(), h = view.getHeight();
        for (int i = 0; i < Math.abs(months); i++) {
            // A negative gap swipes from the left edge to the right to show earlier months. A
            // positive gap swipes the other way.
            touch(view, months < 0 ? w * 0.1f : w * 0.9f, h / 2, months < 0 ? w * 0.9f : w * 0.1f, h / 2);
        }
        java.util.Calendar first = (java.util.Calendar) day.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so the first of the month falls in column 0 only when it is
        // a Sunday. For example, a month that starts on a Wednesday (4) puts day 10 in cell 3 + 9
        // = 12, which is row 1, column 5.
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        // The grid is taken as a 32dp header above six equal week rows sharing the rest of the
        // height.
        float header = 32 * view.getResources().getDisplayMetrics().density, rowH = (h - header) / 6;
        float x = (cell % 7 + 0.5f) * w / 7, y = header + (cell / 7 + 0.5f) * rowH;
        touch(view, x, y, x, y);
        // Idling lets the screen reload the list for the tapped day before the caller reads it.
        PartBChildrenTest.idle();
    }

    private static void touch(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 100 ms apart form one gesture. Equal start and end points
        // make a tap, and different ones make a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
