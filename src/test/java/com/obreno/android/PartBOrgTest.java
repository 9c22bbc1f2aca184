/*
 * Drives part B's organisation screens through Robolectric against the stub server. Each test logs
 * in and opens the 机构 tab's drop-down menu and list, then acts through clicks, typed text and
 * simulated location fixes. Results are read back from the adapter's data, view texts, started
 * intents, dialogs, the local database and the server's JSON state. Each step polls with await
 * after acting, because loads and list refreshes end after the click returns. The static helpers
 * below carry the lookups that these steps share.
 */
package com.obreno.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obreno.android.Activity.LessionDetailActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.OrganizationDetailActivity;
import com.obreno.android.Activity.ShowSearchOrganizationActivity;
import com.obreno.android.Adapter.OrganizationItemAdapter;
import com.obreno.android.fragment.OrganizationPageFragment;
import com.obreno.android.fragment.organization.OrganizationInfoFragment;
import com.obreno.android.fragment.organization.OrganizationLessionFragment;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.CallPhoneActivity;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.DropDownMenu;
import com.obreno.android.userdb.BigMessage;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import qdx.bezierviewpager_compile.vPage.BezierViewPager;

import static com.obreno.android.PartBHomeTest.asked;
import static com.obreno.android.PartBHomeTest.enter;
import static com.obreno.android.PartBHomeTest.fragment;
import static com.obreno.android.PartBHomeTest.login;
import static com.obreno.android.PartBHomeTest.onServer;
import static com.obreno.android.PartBHomeTest.rows;
import static com.obreno.android.PartBHomeTest.text;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B organisations tab, search, organisation detail; from part B's MainActivity (tab 机构). */
public class PartBOrgTest extends AppTestBase {

    @Test
    public void orgTabListsFiltersByCategoryAndSortsByRatingAndDistance() {
        // login returns the activity controller, and get() gives the live MainActivity whose tab
        // fragment is queried next.
        MainActivity main = login(this).get();
        DropDownMenu menu = fragment(main, OrganizationPageFragment.class).getView().findViewById(R.id.organization_dropdownMenu);
        RecyclerView orgs = orgRows(main);
        // With no filter chosen, the five organisations keep their server order.
        assertEquals(Arrays.asList("org01", "org02", "org03", "org04", "org05"), ids(orgs));
        // The first drop-down list is the category list, and the test expects six entries in it.
        assertEquals(6, lists(menu).get(0).getCount());

        // Category item 2 leaves only org02, and the tab's caption then shows the chosen category
        // in place of its default title.
        choose(menu, 0, 2);
        await(() -> ids(orgs).equals(Collections.singletonList("org02")));
        assertEquals("音乐培训", tab(menu, 0).getText().toString());
        // Item 0 clears the category filter, and the list falls back to rating order, which
        // byRating works out from the server's data.
        choose(menu, 0, 0);
        await(() -> ids(orgs).equals(byRating()));

        // The fix must be in place before the distance sort, because the shown distances and the
        // order both depend on it.
        locate(this, 22.548, 114.14);   // 罗湖, by 晨曦舞蹈工作室
        choose(menu, 1, 1);
        await(() -> ids(orgs).equals(Arrays.asList("org04", "org01", "org03", "org02", "org05")));
        // The nearest organisation's row shows its distance from the fix in metres.
        assertTrue(texts(row(orgs, 0)).contains("距离您924m"));
        choose(menu, 1, 0);
        await(() -> ids(orgs).equals(byRating()));
    }

    @Test
    public void areaFilterOffersTheCitysDistrictsAndListsTheOrgsInTheOneChosen() {
        MainActivity main = login(this).get();
        DropDownMenu menu = fragment(main, OrganizationPageFragment.class).getView().findViewById(R.id.organization_dropdownMenu);
        RecyclerView orgs = orgRows(main);
        // The third drop-down list holds the areas. The loop reads every adapter item, not only
        // the rows on screen.
        ListView areas = lists(menu).get(2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < areas.getCount(); i++) {
            names.add(String.valueOf(areas.getItemAtPosition(i)));
        }
        assertEquals(Arrays.asList("不限", "罗湖区", "福田区", "南山区", "盐田区", "宝安区", "龙岗区", "龙华区", "坪山区", "光明区"), names);

        // Item 3 of the area list is 南山区. The two organisations there come back with the higher
        // rated one first.
        choose(menu, 2, 3);
        await(() -> ids(orgs).equals(Arrays.asList("org03", "org02")));   // highest rated first
        assertEquals("南山区", tab(menu, 2).getText().toString());
    }

    @Test
    public void searchListsMatchingOrgsOrShowsEmpty() {
        MainActivity main = login(this).get();
        EditText box = fragment(main, OrganizationPageFragment.class).getView().findViewById(R.id.organization_title_text);
        box.setText("南山");
        // enter submits the search box, and a new ShowSearchOrganizationActivity opens with the
        // query shown in its title.
        enter(box);
        ShowSearchOrganizationActivity search = follow(main, ShowSearchOrganizationActivity.class).get();
        assertEquals("搜索-南山", text(search, R.id.title_name));
        RecyclerView found = rows(search.findViewById(R.id.only_recyclerView));
        await(() -> found.getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(found).containsAll(Arrays.asList("星河音乐学校", "未来编程学院")));
        // Row 1 of the results must start the detail screen with id org03, so the result order is
        // fixed too.
        click(row(found, 1));
        assertEquals("org03", asked(search, OrganizationDetailActivity.class).getStringExtra("id"));

        box.setText("游泳");
        enter(box);
        // A search with no match opens a fresh search screen, whose list shows the 暂无数据
        // placeholder and has no rows.
        ShowSearchOrganizationActivity none = follow(main, ShowSearchOrganizationActivity.class).get();
        await(() -> texts(none.findViewById(R.id.only_recyclerView)).contains("暂无数据"));
        assertEquals(0, rows(none.findViewById(R.id.only_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void orgDetailShowsInfoAndLessonsAndIsStarredRatedAndContacted() {
        MainActivity main = login(this).get();
        // The first row of the unfiltered list is org01, whose name the detail screen shows once
        // it loads.
        click(row(orgRows(main), 0));
        OrganizationDetailActivity detail = follow(main, OrganizationDetailActivity.class).get();
        await(() -> "启航艺术培训中心".equals(text(detail, R.id.organization_detail_name)));
        assertEquals("让每个孩子爱上画画", text(detail, R.id.organization_item_solgan));
        // The 低价承诺 badge must use the icon_unsafe drawable, while 认证机构 must use some other
        // drawable.
        assertEquals(R.drawable.icon_unsafe, shadowOf(((ImageView) detail.findViewById(R.id.低价承诺)).getDrawable()).getCreatedFromResId());
        assertNotEquals(R.drawable.icon_unsafe, shadowOf(((ImageView) detail.findViewById(R.id.认证机构)).getDrawable()).getCreatedFromResId());

        // tab 机构介绍: images, address → navigation from here, phone → dialer
        View info = fragment(detail, OrganizationInfoFragment.class).getView();
        assertTrue(texts(info).containsAll(Arrays.asList("艺术培训", "深圳市福田区福华路88号", "0755-83001234")));
        assertEquals(2, ((BezierViewPager) info.findViewById(R.id.organization_info_viewpage)).getAdapter().getCount());
        // A fix is set before the address tap so that the navigation intent can be built from it.
        locate(this, 22.55, 114.1);
        click(info.findViewById(R.id.organization_detail_info_addressLayout));
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The geo URI must begin with the organisation's coordinates, which differ from the fix
        // given just above.
        assertTrue(route.getDataString().startsWith("geo:22.541,114.058"));
        click(info.findViewById(R.id.organization_detail_info_phoneLayout));
        // The phone tap first opens CallPhoneActivity, which then starts the dialer with a tel:
        // URI.
        CallPhoneActivity call = follow(detail, CallPhoneActivity.class).get();
        assertEquals("tel:0755-83001234", shadowOf(call).getNextStartedActivity().getDataString());

        // tab 课程: recommended, then all
        ((TabLayout) detail.findViewById(R.id.organization_detail_tablayout)).getTabAt(1).select();
        View lessonsTab = fragment(detail, OrganizationLessionFragment.class).getView();
        RecyclerView lessons = lessonsTab.findViewById(R.id.organization_detail_lession_recyclerView);
        // The lessons list gets its adapter after its own load, so the wait checks for a null
        // adapter before counting rows.
        await(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter recommended = lessons.getAdapter();
        click(lessonsTab.findViewById(R.id.organization_detail_lession_moreButton));
        assertEquals("所有课程", text(lessonsTab, R.id.organization_lession_text));
        // The 所有课程 button puts a new adapter in place. The test compares by identity with the
        // recommended one, because both hold two rows.
        await(() -> lessons.getAdapter() != recommended && lessons.getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(lessons).containsAll(Arrays.asList("少儿创意美术", "书法入门")));
        click(row(lessons, 1));
        // Row 1 of the full list must start the lesson detail screen with lesson id cls002.
        assertEquals("cls002", asked(detail, LessionDetailActivity.class).getStringExtra("lessionId"));

        click(detail.findViewById(R.id.organization_detail_star));
        // The star tap saves org01 to the current user's star list in the local database.
        assertEquals(Collections.singletonList("org01"), DBTools.getNowUser().getMyStarDb().getOrgIds());
        click(detail.findViewById(R.id.organization_detail_share));   // WeChat is absent: nothing is sent

        // a rating typed above 5 is taken as 5
        click(detail.findViewById(R.id.organization_detail_evaluation));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server's evaluation count is taken before submitting, so the check below can confirm
        // exactly one was added.
        int rated = onServer("orgs", "org01").getAsJsonArray("evaluations").size();
        click(rate.findViewById(R.id.base_button));   // no score typed: nothing is sent, the dialog stays
        assertEquals(rate, ShadowDialog.getLatestDialog());
        EditText stars = rate.findViewById(R.id.evalution_ratingEdit);
        stars.setText("7");
        // Typing 7 is clamped at once: the field is rewritten to 5.0 and the rating bar shows 5.
        assertEquals("5.0", stars.getText().toString());
        assertEquals(5f, ((RatingBar) rate.findViewById(R.id.evalution_rating)).getRating(), 0);
        ((EditText) rate.findViewById(R.id.evalution_text)).setText("老师很耐心");
        click(rate.findViewById(R.id.base_button));
        // The wait reads the server's newest evaluation until the typed text arrives, and then its
        // star value must be 5.
        await(() -> "老师很耐心".equals(lastEvaluation("org01").get("text").getAsString()));
        assertEquals(5.0, lastEvaluation("org01").get("star").getAsDouble(), 0);
        assertEquals(rated + 1, onServer("orgs", "org01").getAsJsonArray("evaluations").size());
        // A success dialog with 评价成功 follows the submit.
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("评价成功"));

        // 联系我们: a conversation with the org's service, opened by the message tab
        click(detail.findViewById(R.id.organization_detail_connectUs));
        ComponentName chatScreen = new ComponentName(main, com.obreno.android.chat.ui.activity.MainActivity.class);
        // A one-element array lets the lambda pass the matched intent out, since a lambda cannot
        // assign to a local variable.
        ShadowActivity.IntentForResult[] chat = new ShadowActivity.IntentForResult[1];
        await(() -> {
            // Each poll takes the next started-for-result intent off the queue, so any earlier
            // intents aimed at other screens are passed over until the chat screen's intent turns
            // up.
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            if (next != null && chatScreen.equals(next.intent.getComponent())) {
                chat[0] = next;
            }
            return chat[0] != null;
        });
        // The conversation is stored locally with the sender kf_org01. The intent's BigMessageId
        // extra must be that row's id written as a string.
        BigMessage conversation = DataSupport.where("senderId = ?", "kf_org01").findFirst(BigMessage.class);
        assertEquals("" + conversation.getmyId(), chat[0].intent.getStringExtra("BigMessageId"));
        assertEquals("咨询", conversation.getType());
    }

    // ---- helpers ----

    /** The list of the 机构 tab, once all organisations are in. */
    static RecyclerView orgRows(MainActivity main) {
        DropDownMenu menu = fragment(main, OrganizationPageFragment.class).getView().findViewById(R.id.organization_dropdownMenu);
        // The wait needs both the list view inside the menu and its full set of five
        // organisations, because the adapter is filled after the view exists.
        await(() -> rows(menu) != null && rows(menu).getAdapter().getItemCount() == 5);
        return rows(menu);
    }

    static List<String> ids(RecyclerView orgs) {
        List<String> ids = new ArrayList<>();
        // Ids come from the adapter's data, not from bound rows, so rows scrolled off screen still
        // count and the order is the adapter's.
        for (Organization o : ((OrganizationItemAdapter) orgs.getAdapter()).getAllData()) {
            ids.add(o.getId());
        }
        return ids;
    }

    /** The server's organisations, highest rated first (ties in server order). */
    static List<String> byRating() {
        List<JsonObject> orgs = new ArrayList<>();
        for (JsonElement e : StubServer.state().obj("partB").getAsJsonArray("orgs")) {
            orgs.add(e.getAsJsonObject());
        }
        // The comparator compares b to a, so higher star values sort first. For example, stars
        // 4.2, 4.8 and 4.5 order as 4.8, 4.5, 4.2.
        orgs.sort((a, b) -> Float.compare(b.get("star").getAsFloat(), a.get("star").getAsFloat()));
        List<String> ids = new ArrayList<>();
        for (JsonObject o : orgs) {
            ids.add(o.get("id").getAsString());
        }
        return ids;
    }

    static JsonObject lastEvaluation(String org) {
        JsonArray all = onServer("orgs", org).getAsJsonArray("evaluations");
        // The newest evaluation is the array's last element. An empty array would make the index
        // -1 and the get call would throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** The drop-down lists of the menu (分类, 排序, 区域). */
    static List<ListView> lists(View view) {
        List<ListView> out = new ArrayList<>();
        // The search stops at a ListView and does not descend into it, so only the menu's own
        // lists are returned, in depth-first child order.
        if (view instanceof ListView) {
            out.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static TextView tab(DropDownMenu menu, int i) {
        // The tab captions are taken to be the direct children of the menu's first child, indexed
        // the same way as the lists.
        return (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(i);
    }

    /** Opens a tab of the menu and picks an item of its list. */
    static void choose(DropDownMenu menu, int tab, int item) {
        click(tab(menu, tab));
        // The click goes straight to the list with no row view, using the item index as both
        // position and id.
        lists(menu).get(tab).performItemClick(null, item, item);
        // Idling the main looper runs the work the click posted, such as closing the menu and
        // starting the reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feeds a fix to the AMap location stand-in (through LocationManager) and waits until MainActivity has it. */
    static void locate(AppTestBase test, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time so that it counts as a fresh fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) test.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The wait compares the doubles exactly, so it ends only when the same values the test
        // passed in have reached MainActivity's static fields.
        await(() -> MainActivity.myLatitude == latitude && MainActivity.myLongitude == longitude);
    }
}
