/*
 * Tests part B's class calendar (课程设计) and class feedback (表现评语), both opened from the side menu
 * with helpers from the other part B tests. One checks the calendar marks and the contact-teacher
 * chat link, the other the feedback list and one detail.
 */
package com.obreno.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.obreno.android.Activity.LessionFebDetailActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Calendar.Custom.CustomActivity;
import com.obreno.android.Calendar.pager.ViewPagerActivity;
import com.obreno.android.userdb.BigMessage;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.Arrays;

import static com.obreno.android.PartBChildrenTest.chooseChild;
import static com.obreno.android.PartBChildrenTest.list;
import static com.obreno.android.PartBChildrenTest.menu;
import static com.obreno.android.PartBReviewTest.key;
import static com.obreno.android.PartBReviewTest.marks;
import static com.obreno.android.PartBReviewTest.tapDay;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B 课程设计 (the class calendar) and 表现评语 (class feedback), from the side menu. */
public class PartBClassTest extends AppTestBase {

    @Test
    public void calendarMarksClassDaysListsADaysClassesAndContactsTheTeacher() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        // The lesson-plan menu item opens CustomActivity.
        menu(main, R.id.nav_LESSON_PLAN);
        CustomActivity plan = follow(main, CustomActivity.class).get();
        CalendarView calendar = plan.findViewById(R.id.calendarView);
        await(() -> marks(calendar).size() >= 20);   // the class times of the three bought classes
        for (int day : new int[]{-21, 7, -3, 3}) {   // 少儿创意美术, Scratch趣味编程, 中国舞基础
            // Each checked day carries the scheme 课.
            assertEquals("课", marks(calendar).get(key(day)).getScheme());
        }

        // Tapping a class day fills the list below with that day's classes.
        tapDay(calendar, 7);
        RecyclerView classes = plan.findViewById(R.id.lession_plan_lessionDetail);
        await(() -> classes.getAdapter().getItemCount() > 0);
        assertTrue(rowTexts(classes).containsAll(Arrays.asList("少儿创意美术", "启航中心201教室")));
        row(classes, 0).findViewById(R.id.lession_plan_connectTeacher).performClick();
        // The chat is tied to the local message thread from tch01.
        BigMessage teacher = DataSupport.where("senderId = ?", "tch01").findFirst(BigMessage.class);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(com.obreno.android.chat.ui.activity.MainActivity.class.getName(), chat.getComponent().getClassName());
        // The thread id is passed as a string extra, hence the "" + conversion.
        assertEquals("" + teacher.getmyId(), chat.getStringExtra("BigMessageId"));
    }

    @Test
    public void feedbackIsListedAndOneOpensWithTextAndImage() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        // The feedback item first asks which child, and row 0 answers with 王小明.
        menu(main, R.id.nav_LESSION_FEB);
        chooseChild(main, 0);
        ViewPagerActivity feedback = follow(main, ViewPagerActivity.class).get();
        RecyclerView rows = list(feedback, R.id.only_recyclerView);
        await(() -> rows.getAdapter().getItemCount() >= 5);   // the held lessons of both classes, newest first
        // The list is newest first, so the last row is the oldest lesson.
        int last = rows.getAdapter().getItemCount() - 1;
        // each row fills in from its own lookups
        await(() -> rowTexts(rows).containsAll(Arrays.asList("第1节课:认识色彩", "少儿创意美术", "Scratch趣味编程", "王小明",
                "孩子已到达", "教师已反馈", "教师未反馈")));
        View oldest = row(rows, last);
        assertTrue(texts(oldest).containsAll(Arrays.asList("第1节课:认识色彩", "教师已反馈")));

        oldest.performClick();
        LessionFebDetailActivity detail = follow(feedback, LessionFebDetailActivity.class).get();
        // The detail loads asynchronously, so the test waits for the feedback text view.
        await(() -> detail.findViewById(R.id.lessionfeb_detail_febbackText) != null);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("少儿创意美术", "王小明", "张老师",
                "本节内容: \n   认识色彩", "认真听讲，色彩感觉很好。")));
        RecyclerView media = list(detail, R.id.lessionfeb_detail_recycler);
        // This feedback has exactly one media item.
        assertEquals(1, media.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lessionfeb_detail_recycler).getVisibility());
    }
}
