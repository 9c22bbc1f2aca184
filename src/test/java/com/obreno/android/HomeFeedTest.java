/*
 * Tests the home feed MainActivity shows: that every row is filled and a refresh reloads changed
 * server data, that the shortcut buttons in the row after the banner switch to the information or
 * training tab and its sub page, and that with no network the feed only shows a toast. Each test
 * starts MainActivity, through StartUpTest or directly, and waits on the main looper for the
 * feed's adapter to reach its full count of 13 before touching rows.
 */
package com.obreno.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.fragment.InformationFragment;
import com.obreno.android.ui.fragment.TrainingFragment;
import com.obreno.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed from api/GetIndexv2, its pull to refresh and its shortcut buttons. */
public class HomeFeedTest extends AppTestBase {

    @After
    public void dropStickyEvents() {
        // Sticky events posted during a test are removed before the next test starts.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void feedFillsEveryRowAndRefreshReloads() {
        MainActivity main = StartUpTest.launchToMain(this).get();
        XRecyclerView feed = main.findViewById(R.id.xrv_content_list);
        // banner, headlines, map, the 3 best rated organisations, the course row, the 6 newest articles
        await(() -> feed.getAdapter().getItemCount() == 13);
        List<String> shown = StartUpTest.rowTexts(feed);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("星辰英语学校", "智慧编程学堂", "启航艺术培训中心",
                "少儿中国舞启蒙班", "深圳市发布校外培训机构管理新规", "在线课程与线下教学如何结合", "暑期课程限时八折")));

        // The stub's org record is renamed in place so the next feed request returns the new name;
        // finally restores it because this record is not part of what the base class resets after
        // each test.
        JsonObject org = StubServer.state().find("orgs", "tid", "o2");
        org.addProperty("name", "星辰英语学校福田校区");
        try {
            // refresh starts the list's reload as a pull gesture would, fetching the feed again
            // from the stub.
            feed.refresh();
            await(() -> StartUpTest.rowTexts(feed).contains("星辰英语学校福田校区"));
        } finally {
            org.addProperty("name", "星辰英语学校");
        }
    }

    @Test
    public void shortcutsOpenTheTabAndPageTheyName() {
        MainActivity main = StartUpTest.launchToMain(this).get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        XRecyclerView feed = main.findViewById(R.id.xrv_content_list);
        await(() -> feed.getAdapter().getItemCount() == 13);
        // Index 1, right after the banner, is the row whose views hold both pairs of shortcuts;
        // the same views are tapped again after each return to the home tab.
        View buttons = StartUpTest.row(feed, 1);

        buttons.findViewById(R.id.tv_information_title_two).performClick();   // 行业资讯
        await(() -> StartUpTest.visible(main, InformationFragment.class));
        ViewPager news = StartUpTest.fragment(main, InformationFragment.class).getView().findViewById(R.id.vp_sub_content);
        // The sub page changes only after looper time passes, so each check advances the clock by
        // 100 ms until the pager reaches page 1.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return news.getCurrentItem() == 1;
        });
        // Selecting the home item returns to the feed so the next shortcut can be pressed.
        navigation.setSelectedItemId(R.id.navigation_home);
        buttons.findViewById(R.id.iv_information_img).performClick();   // no category named: the tab only
        await(() -> StartUpTest.visible(main, InformationFragment.class));
        // The icon leaves the sub page as it was, still 1 from the title's tap.
        assertEquals(1, news.getCurrentItem());

        navigation.setSelectedItemId(R.id.navigation_home);
        buttons.findViewById(R.id.tv_training_title_two).performClick();   // 课程推荐
        await(() -> StartUpTest.visible(main, TrainingFragment.class));
        ViewPager training = StartUpTest.fragment(main, TrainingFragment.class).getView().findViewById(R.id.vp_sub_content);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return training.getCurrentItem() == 1;
        });
        navigation.setSelectedItemId(R.id.navigation_home);
        buttons.findViewById(R.id.iv_training_img).performClick();
        await(() -> StartUpTest.visible(main, TrainingFragment.class));
        assertEquals(1, training.getCurrentItem());
    }

    @Test
    public void withoutNetworkTheFeedOnlyToasts() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The stub records the token header per endpoint it receives; removing the feed's entry
        // first lets the last check show that no feed request reached the server.
        StubServer.state().tokenHeaders.remove("api/GetIndexv2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the start-up connection check run and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("网络连接异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The error layout keeps its loading text, since no reply replaces it.
        assertTrue(texts(main.findViewById(R.id.clt_error_layout)).contains("数据加载中..."));
        assertFalse(StubServer.state().tokenHeaders.containsKey("api/GetIndexv2"));
    }
}
