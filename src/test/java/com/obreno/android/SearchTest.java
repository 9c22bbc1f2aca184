/*
 * Drives the search screen against the stub server: a keyword is typed and sent, then each test
 * waits for the news, organisation or course list to hold an exact count and checks the activity a
 * tapped row opens. The private search helper is the shared step, and every later wait depends on
 * it returning only after the reply has arrived. The first test also traces the stored search
 * history through six distinct keywords. The last test checks that an empty keyword sends no
 * request and stores no history.
 */
package com.obreno.android;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.SearchActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.widget.CustomSearchView;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** api/SearchList for news, organisations and courses; the search history (at most 5). */
public class SearchTest extends AppTestBase {

    /**
     * Sets the keyword, taps the button showing "搜索", then blocks until the button is clickable
     * again. Calls in a row therefore never overlap: the next keyword is set only after the
     * previous reply, so a later wait cannot be satisfied by an older answer.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((CustomSearchView) activity.findViewById(R.id.sv_search_input)).setText(keyword);
        View button = activity.findViewById(R.id.tv_search);
        // tap looks for the view whose whole text is "搜索" under the button, then walks up to the
        // nearest clickable parent.
        StartUpTest.tap(button, "搜索");
        await(button::isClickable);   // off until the answer arrives
    }

    @Test
    public void searchesEachKindKeepsHistoryAndOpensResults() {
        // Starts from the launcher, so the search screen is reached the way a user reaches it: the
        // main screen's search field opens SearchActivity.
        MainActivity main = StartUpTest.launchToMain(this).get();
        StartUpTest.click(main.findViewById(R.id.tv_search_content));
        SearchActivity activity = follow(main, SearchActivity.class).get();
        XRecyclerView news = activity.findViewById(R.id.recycler_search_information);
        XRecyclerView orgs = activity.findViewById(R.id.recycler_search_org);
        XRecyclerView courses = activity.findViewById(R.id.recycler_search_course);

        search(activity, "培训");
        // The count must match exactly, so a partial or earlier list keeps the wait going.
        await(() -> news.getAdapter().getItemCount() == 9);
        // The row is found by position but tapped by its shown title, so the test fails if row 1
        // shows a different article.
        StartUpTest.tap(StartUpTest.row(news, 1), "民办培训机构办学许可办理指南");
        // The shadow records started intents instead of launching them, so the intent can be
        // inspected here.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("page/article/a3"));

        TabLayout tabs = activity.findViewById(R.id.tab_title_search_menu);
        search(activity, "深圳");
        tabs.getTabAt(1).select();   // searches again with the same keyword
        // Both conditions are needed: the list must be visible and must hold the new keyword's six
        // organisations, not an earlier reply.
        await(() -> orgs.getVisibility() == View.VISIBLE && orgs.getAdapter().getItemCount() == 6);
        tabs.getTabAt(2).select();   // searches again with the same keyword
        await(() -> courses.getVisibility() == View.VISIBLE && courses.getAdapter().getItemCount() == 8);
        // Tapping by title also checks that row 2 shows this course before its id is read from the
        // intent.
        StartUpTest.tap(StartUpTest.row(courses, 2), "剑桥少儿英语");
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c3", course.getStringExtra("courseId"));

        // Keywords sent so far: 培训, 深圳 (twice through the tab switches), then these four. That is
        // six distinct ones.
        for (String keyword : new String[]{"英语", "舞蹈", "游泳", "编程"}) {
            search(activity, keyword);
        }
        // With a limit of five, the oldest entry, 培训, is dropped and the rest keep their
        // first-searched order. The repeated 深圳 appears only once, and the stored list and the tag
        // view must agree.
        assertEquals(Arrays.asList("深圳", "英语", "舞蹈", "游泳", "编程"),
                SharePreferenceUtil.getInstance().getObjectList("historySearchTag", String.class));
        assertEquals(Arrays.asList("深圳", "英语", "舞蹈", "游泳", "编程"), texts(activity.findViewById(R.id.tg_history_tags)));
    }

    @Test
    public void organisationRowShowsOnlyItsOwnTags() {
        // Built directly rather than from MainActivity, because only the search screen is needed.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        XRecyclerView orgs = activity.findViewById(R.id.recycler_search_org);
        ((TabLayout) activity.findViewById(R.id.tab_title_search_menu)).getTabAt(1).select();
        await(() -> orgs.getAdapter().getItemCount() > 2);   // the tab's own search, for every organisation, answered first
        // Sending 南山 only after the tab's broader reply has been counted keeps that reply from
        // replacing the filtered list later.
        search(activity, "南山");
        await(() -> orgs.getAdapter().getItemCount() == 2);
        assertEquals("美术", LoginTest.text(StartUpTest.row(orgs, 0), R.id.tv_org_tag_two));   // 舞蹈/美术
        search(activity, "福田");
        await(() -> orgs.getAdapter().getItemCount() == 1);
        View row = StartUpTest.row(orgs, 0);   // 星辰英语学校：只有“英语”
        assertEquals("英语", LoginTest.text(row, R.id.tv_org_tag_first));
        // assertNotEquals accepts both GONE and INVISIBLE. The row must not keep the second tag
        // text from the earlier 南山 result.
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.tv_org_tag_two).getVisibility());
    }

    @Test
    public void emptyKeywordOnlyToasts() {
        // The recorded header for this path is cleared first, so the later containsKey check
        // proves that no request was sent at all.
        StubServer.state().tokenHeaders.remove("api/SearchList");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        StartUpTest.tap(activity.findViewById(R.id.tv_search), "搜索");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.state().tokenHeaders.containsKey("api/SearchList"));
        // A null list means nothing was written to the preference, not an empty history.
        assertNull(SharePreferenceUtil.getInstance().getObjectList("historySearchTag", String.class));
    }
}
