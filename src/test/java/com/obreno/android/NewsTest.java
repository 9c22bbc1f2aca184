/*
 * Launches to the main screen, switches to the information tab and checks the four news
 * categories, both as tabs and as rows stored in LitePal. On the first category it pages through
 * articles (10 on page one, 12 after loading more), refreshes back to 10, opens an article, and
 * switches to a second category with a list of its own. It then stops the server so a load-more
 * fails, waits for XRecyclerView's loading flag to clear, restarts the server, and expects the
 * same second page to load.
 */
package com.obreno.android;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.common.db.NewsCategoryEntity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.fragment.InformationFragment;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.LitePal;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News categories from api/getNewsCategory (kept in LitePal), pages of api/GetArticle per category. */
public class NewsTest extends AppTestBase {

    @Test
    public void categoriesAndArticlePagesWithRefreshAndLoadMore() throws Exception {
        MainActivity main = StartUpTest.launchToMain(this).get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_information);
        await(() -> StartUpTest.visible(main, InformationFragment.class));
        InformationFragment news = StartUpTest.fragment(main, InformationFragment.class);
        TabLayout tabs = news.getView().findViewById(R.id.tab_title);
        await(() -> tabs.getTabCount() == 4);
        assertEquals("政策速读", tabs.getTabAt(0).getText().toString());
        assertEquals("组团活动", tabs.getTabAt(3).getText().toString());
        // The categories must also be saved in LitePal, not only shown as tabs.
        await(() -> LitePal.count(NewsCategoryEntity.class) == 4);

        XRecyclerView articles = StartUpTest.shownList(news, R.id.xrv_content_list);
        await(() -> articles.getAdapter().getItemCount() == 10);   // page 1 of the 12 articles of 政策速读
        // Page two adds the 2 remaining articles, which gives 12.
        StartUpTest.loadMore(articles);
        await(() -> articles.getAdapter().getItemCount() == 12);
        articles.refresh();
        // A refresh drops the extra page and reloads page one only.
        await(() -> articles.getAdapter().getItemCount() == 10);
        StartUpTest.tap(StartUpTest.row(articles, 1), "教师资格考试报名时间公布");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 opens ShareDetailActivity on the article page of a2.
        assertTrue(detail.getStringExtra("url").endsWith("page/article/a2"));

        tabs.getTabAt(1).select();
        // Each tab shows its own XRecyclerView, so the wait ends once a different list is shown.
        await(() -> StartUpTest.shownList(news, R.id.xrv_content_list) != articles);
        XRecyclerView industry = StartUpTest.shownList(news, R.id.xrv_content_list);
        await(() -> industry.getAdapter().getItemCount() == 3 && StartUpTest.rowTexts(industry).contains("培训机构招生旺季提前到来"));

        // a load-more that fails ends its loading, so the list asks for the same page again once the server is back
        tabs.getTabAt(0).select();
        // Back on the first tab, the same list instance is shown with its refreshed 10 rows.
        await(() -> StartUpTest.shownList(news, R.id.xrv_content_list) == articles && articles.getAdapter().getItemCount() == 10);
        server.stop();
        StartUpTest.loadMore(articles);
        // The private isLoadingData flag is read by reflection; a later load-more is accepted only
        // after the failed one has cleared it.
        Field loading = XRecyclerView.class.getDeclaredField("isLoadingData");
        loading.setAccessible(true);
        await(() -> {
            try {
                return !loading.getBoolean(articles);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Restarted on the same port so the app's requests reach it again, with state loaded fresh
        // from the seed file.
        server = StubServer.start(server.port(), new File("stubs/server/seed.json"));
        StartUpTest.loadMore(articles);
        // Reaching 12 shows page two was requested again: had the failed request advanced the page
        // count, the next page would hold none of the 12 articles and the count would stay at 10.
        await(() -> articles.getAdapter().getItemCount() == 12);
    }
}
