/*
 * Drives the training tab of MainActivity against the stub server. On the organisation page it
 * applies the area and type popups and then refreshes; on the course page it tests load-more and a
 * price condition. openTraining selects the bottom tab and returns the fragment once it is
 * visible. popupAfter clicks a filter button and waits for a showing popup other than the one
 * passed in, so a wait cannot end on a popup an earlier step opened. The course test grows the
 * served list from 8 to 14 and trims it back to 8 in a finally block.
 */
package com.obreno.android;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.fragment.TrainingFragment;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.server.StubServer;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Both pages of api/GetTrainList with the area, type and condition filters, refresh and load-more. */
public class TrainingTest extends AppTestBase {

    private TrainingFragment openTraining(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_training);
        // The fragment is looked up only after it is visible, so its pager and lists exist when
        // the caller reads them.
        await(() -> StartUpTest.visible(main, TrainingFragment.class));
        return StartUpTest.fragment(main, TrainingFragment.class);
    }

    private PopupWindow popupAfter(View button, PopupWindow before) {
        StartUpTest.click(button);
        // Passing null accepts the first popup shown; passing the previous popup requires a
        // different instance.
        await(() -> shadowOf(app).getLatestPopupWindow() != before && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void organisationsFilterByAreaAndType() {
        // Set before launch so the area popup offers this city's districts.
        SharePreferenceUtil.getInstance().putString("lastLocationCity", "440300");   // as MainActivity keeps a located 深圳市
        MainActivity main = StartUpTest.launchToMain(this).get();
        TrainingFragment training = openTraining(main);
        XRecyclerView orgs = StartUpTest.shownList(training, R.id.rv_content_list);
        View bar = (View) orgs.getParent();
        // The unfiltered organisation page holds six rows.
        await(() -> orgs.getAdapter().getItemCount() == 6);

        PopupWindow areas = popupAfter(bar.findViewById(R.id.lt_area_select), null);
        // Choosing a district narrows the list to 2 and puts the district's name in the bar.
        StartUpTest.tap(areas.getContentView(), "南山区");   // the districts of the kept city
        await(() -> orgs.getAdapter().getItemCount() == 2);
        assertTrue(StartUpTest.rowTexts(orgs).containsAll(Arrays.asList("启航艺术培训中心", "智慧编程学堂")));
        assertEquals("南山区", ((TextView) bar.findViewById(R.id.tv_area_name)).getText().toString());

        // Refresh drops the area filter: the list returns to 6 and the bar shows "地区" again.
        orgs.refresh();
        await(() -> orgs.getAdapter().getItemCount() == 6);
        assertEquals("地区", ((TextView) bar.findViewById(R.id.tv_area_name)).getText().toString());

        PopupWindow types = popupAfter(bar.findViewById(R.id.lt_type_select), areas);
        // The category is chosen first; "不限" inside it then selects the whole category rather than
        // one sub-type.
        StartUpTest.tap(types.getContentView(), "艺术");
        StartUpTest.tap(types.getContentView(), "不限");   // all of 艺术
        await(() -> orgs.getAdapter().getItemCount() == 2);
        assertTrue(StartUpTest.rowTexts(orgs).containsAll(Arrays.asList("启航艺术培训中心", "翰墨书画院")));

        // Tapping row 1 by its name opens ShareDetailActivity with the organisation's page URL.
        StartUpTest.tap(StartUpTest.row(orgs, 1), "翰墨书画院");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").endsWith("page/org/o5"));
    }

    @Test
    public void coursesLoadMoreAndFilterByConditions() {
        JsonArray courses = StubServer.state().list("courses");
        // The 8 served courses plus 6 copies of the first give 14. Each copy gets its own tid and
        // title so the rows stay distinct.
        for (int i = 1; i <= 6; i++) {   // 14 courses: more than one page
            JsonObject copy = courses.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("tid", "c1-" + i);
            copy.addProperty("course", "少儿中国舞启蒙班" + i);
            courses.add(copy);
        }
        try {
            MainActivity main = StartUpTest.launchToMain(this).get();
            TrainingFragment training = openTraining(main);
            ((ViewPager) training.getView().findViewById(R.id.vp_sub_content)).setCurrentItem(1);
            // The first page shows 10 of the 14 courses, so load-more must bring the other 4.
            await(() -> StartUpTest.shownList(training, R.id.rv_content_list).getAdapter().getItemCount() == 10);
            XRecyclerView list = StartUpTest.shownList(training, R.id.rv_content_list);
            StartUpTest.loadMore(list);
            await(() -> list.getAdapter().getItemCount() == 14);

            PopupWindow conditions = popupAfter(((View) list.getParent()).findViewById(R.id.lt_conditions_select), null);
            StartUpTest.tap(conditions.getContentView(), "1000元以下");
            // The choice is applied only when "确定" is tapped; picking a price alone does not
            // filter.
            StartUpTest.tap(conditions.getContentView(), "确定");
            // Two courses cost under 1000, and both are then checked by title.
            await(() -> list.getAdapter().getItemCount() == 2);
            assertTrue(StartUpTest.rowTexts(list).containsAll(Arrays.asList("自然拼读专项课", "跆拳道入门班")));

            StartUpTest.tap(StartUpTest.row(list, 0), "自然拼读专项课");
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Row 0's course id travels in the intent as courseId.
            assertEquals("c4", detail.getStringExtra("courseId"));

            // Passing the earlier popup makes the wait need a newly shown one.
            PopupWindow again = popupAfter(((View) list.getParent()).findViewById(R.id.lt_conditions_select), conditions);
            StartUpTest.tap(again.getContentView(), "1000元以下");
            StartUpTest.tap(again.getContentView(), "不限");   // 价格又选回不限
            StartUpTest.tap(again.getContentView(), "确定");
            // Going back to no price limit reloads from the first page, so the count is 10, not
            // 14.
            await(() -> list.getAdapter().getItemCount() == 10);
        } finally {
            // Removing at index 8 until 8 entries remain drops exactly the appended copies.
            while (courses.size() > 8) {
                courses.remove(8);
            }
        }
    }
}
