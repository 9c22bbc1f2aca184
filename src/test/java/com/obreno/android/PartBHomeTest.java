/*
 * Robolectric tests drive part B's home tab, the all-types and per-type class screens, and the
 * sharing of an item through the clipboard. They check what each screen shows against the
 * StubServer's seeded data, and which activity each tap asks to start. Each test logs in through
 * login, which grants the location permissions first. Asynchronously loaded views are read only
 * after an await condition holds. asked does not launch the requested activity: it pops the next
 * started intent and checks its target. Checks therefore consume intents in the order the taps
 * produced them. The static helpers at the end are shared with the other part B test classes.
 */
package com.obreno.android;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obreno.android.Activity.LessionDetailActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.OrganizationDetailActivity;
import com.obreno.android.Activity.ShowAllType;
import com.obreno.android.Activity.ShowSearchOrganizationActivity;
import com.obreno.android.Activity.ShowTypeAllClass;
import com.obreno.android.fragment.MainFirstPageFragment;
import com.obreno.android.userdb.LessionDB;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B home page, class types, opening a shared item; from part B's MainActivity (tab 首页). */
public class PartBHomeTest extends AppTestBase {

    @Test
    public void homeShowsItsFeedsAndOpensTypesOrgsClassesAndSearch() {
        MainActivity main = login(this).get();
        // fragment blocks until the home fragment has a view, so the findViewById calls below
        // never run against a fragment that has not created its view yet.
        View home = fragment(main, MainFirstPageFragment.class).getView();
        RecyclerView orgs = home.findViewById(R.id.organization_recyclerView);
        RecyclerView classes = home.findViewById(R.id.firstpage_extendclass_recyclerview);
        await(() -> classes.getAdapter() != null);   // the last of the five loads
        SliderLayout slider = home.findViewById(R.id.slider);
        // With auto-cycling stopped, only the explicit moveNextPosition calls advance the slider,
        // so three reads visit three successive slides.
        slider.stopAutoCycle();
        Set<String> slides = new HashSet<>();
        // The slider advances after each read, and the descriptions go into a set. The check
        // therefore holds whichever slide is current at the start.
        for (int i = 0; i < 3; i++, slider.moveNextPosition(false)) {
            slides.add(slider.getCurrentSlider().getDescription());
        }
        assertEquals(new HashSet<>(Arrays.asList("暑期美术班火热报名中", "少儿编程体验营开放报名", "亲子户外写生活动")), slides);
        ViewFlipper notices = home.findViewById(R.id.first_page_flipper);
        assertEquals(3, notices.getChildCount());
        // Child index 1 is the second of the three notices in the flipper.
        assertEquals("未来编程学院少儿编程体验营开放报名", text(notices.getChildAt(1), R.id.first_page_flipper_item_text));
        assertEquals("编程", text(home, R.id.first_page_lession_text3));
        assertEquals("数学", text(home, R.id.first_page_lession_text7));   // 7 slots for the 8 types
        // The org list shows four cards and the class list six. These counts come from what the
        // seeded server returns for the home page.
        assertEquals(4, orgs.getAdapter().getItemCount());
        assertEquals(6, classes.getAdapter().getItemCount());
        assertTrue(rowTexts(classes).containsAll(Arrays.asList("少儿创意美术", "Scratch趣味编程")));

        // Tapping the third type slot asks for ShowTypeAllClass, with that slot's label passed as
        // the "type" extra.
        click(home.findViewById(R.id.first_page_lession_layoutview3));
        assertEquals("编程", asked(main, ShowTypeAllClass.class).getStringExtra("type"));
        click(home.findViewById(R.id.first_page_lession_viewall));
        asked(main, ShowAllType.class);
        assertTrue(texts(row(orgs, 1)).contains("未来编程学院"));   // the best rated first
        // The tap goes to the card's image rather than the whole row, and the id extra carries the
        // org of row 1.
        click(row(orgs, 1).findViewById(R.id.organization_extend_item_img));
        assertEquals("org03", asked(main, OrganizationDetailActivity.class).getStringExtra("id"));
        assertTrue(texts(row(classes, 0)).contains("少儿创意美术"));   // the most enrolled first
        click(row(classes, 0));
        assertEquals("cls001", asked(main, LessionDetailActivity.class).getStringExtra("lessionId"));
        // One tap on the "more" text switches the org list to a staggered grid and relabels the
        // text as the collapse action.
        click(home.findViewById(R.id.extendOrg_moreText));
        assertTrue(orgs.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals("收起列表↑", text(home, R.id.extendOrg_moreText));

        // Enter in an empty search box searches nothing; with a word it opens the search
        EditText search = home.findViewById(R.id.first_page_selectEdit);
        // Every intent from the taps above was already taken by asked, so any intent found after
        // this Enter press could only come from the empty search.
        enter(search);
        assertNull(shadowOf(main).getNextStartedActivity());
        // With a word in the box, the same Enter press asks for the organisation search, and the
        // word is passed as the "select" extra.
        search.setText("南山");
        enter(search);
        assertEquals("南山", asked(main, ShowSearchOrganizationActivity.class).getStringExtra("select"));
    }

    @Test
    public void allTypesListTheirClassesWhichAreSavedAndOpened() {
        MainActivity main = login(this).get();
        View home = fragment(main, MainFirstPageFragment.class).getView();
        // Clicking before a listener is attached would start nothing, and follow would then find
        // no intent.
        await(() -> home.findViewById(R.id.first_page_lession_viewall).hasOnClickListeners());
        click(home.findViewById(R.id.first_page_lession_viewall));
        // follow turns the intent that main asked for into a running ShowAllType, which the test
        // drives directly.
        ShowAllType all = follow(main, ShowAllType.class).get();
        // The screen's list id points to a container, so rows digs out the RecyclerView inside it.
        RecyclerView types = rows(all.findViewById(R.id.allType_recyclerview));
        await(() -> types.getAdapter().getItemCount() == 8);
        assertTrue(rowTexts(types).containsAll(Arrays.asList("美术", "编程", "围棋")));

        // Row 2 is the programming type; the extra checked below confirms that this row's tap
        // passes "编程".
        click(row(types, 2));
        ShowTypeAllClass type = follow(all, ShowTypeAllClass.class).get();
        assertEquals("编程", type.getIntent().getStringExtra("type"));
        RecyclerView lessons = rows(type.findViewById(R.id.choose_askclass_recyclerview));
        await(() -> rowTexts(lessons).containsAll(Arrays.asList("Scratch趣味编程", "Python编程进阶", "机构: 未来编程学院")));
        // Only two classes belong to this type, so the wait above has already seen every row.
        assertEquals(2, lessons.getAdapter().getItemCount());
        // Listing the type also stores its lessons in the local LitePal table, so a LessionId
        // query finds cls005 by name.
        assertEquals("Python编程进阶", DataSupport.where("LessionId = ?", "cls005").findFirst(LessionDB.class).getName());
        click(row(lessons, 1));
        assertEquals("cls005", asked(type, LessionDetailActivity.class).getStringExtra("lessionId"));
    }

    @Test
    public void sharedTextOnTheClipboardOpensItsOrgOrLesson() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before login, so MainActivity finds it on its first start.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "[爱培艺]乐乐爸爸给您推荐了启航艺术培训中心,长按此消息复制打开爱培艺应用主页即可查看。(org010)"));
        ActivityController<MainActivity> main = login(this);
        // The id asked for is the bracketed code without its last character: "(org010)" opens
        // org01.
        assertEquals("org01", asked(main.get(), OrganizationDetailActivity.class).getStringExtra("id"));
        // Once a shared item is opened, the clipboard is emptied, so the same share is not opened
        // again on the next resume.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "[爱培艺]乐乐爸爸给您推荐了Scratch趣味编程,长按此消息复制打开爱培艺应用主页即可查看。(cls0041)"));
        // The clipboard is read again on resume, so pause then resume triggers the check;
        // "(cls0041)" opens cls004.
        main.pause().resume();
        assertEquals("cls004", asked(main.get(), LessionDetailActivity.class).getStringExtra("lessionId"));

        // other copied text opens nothing and stays
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "明天下午三点上课"));
        // Text without the share pattern asks for no activity and is left on the clipboard
        // unchanged.
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("明天下午三点上课", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- shared by the part B browsing tests ----

    /** Logs in to part B's MainActivity, its location permission granted (so it asks nothing at start). */
    static ActivityController<MainActivity> login(AppTestBase test) {
        // Both the coarse and the fine location permission are granted on the shadow application
        // before MainActivity is created.
        shadowOf(test.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return PartBLoginTest.loginToMain(test);
    }

    /** A fragment of an activity (a tab of part B's MainActivity), once its view is made. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A one-slot array lets the lambda record its find, because locals captured by a lambda
        // must be effectively final.
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment matches only once it has a view. If several match, the last one in
                // the manager's list is kept.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The first RecyclerView at or under a view (the list inside an EasyRecyclerView or a drop-down menu). */
    static RecyclerView rows(View view) {
        // Depth-first search, with children in index order; the view itself is returned if it is a
        // RecyclerView, and null if none exists below it.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view never enters the loop and
        // falls straight through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server's item of a part B list (users, orgs, classes…) with that id. */
    static JsonObject onServer(String list, String id) {
        // Reads the part B section of the StubServer's state. An id that is not there fails the
        // test with an AssertionError, whereas the homework and leave helpers return null instead.
        for (JsonElement e : StubServer.state().obj("partB").getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + id + " in " + list);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or with a
        // NullPointerException if the view is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window, including views outside the
        // content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Presses Enter in a text box. */
    static void enter(View box) {
        // Both a down event and an up event are sent, as a real key press delivers them, since a
        // handler may react to either one.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The activity {@code from} asked for, as an intent (not started). */
    static Intent asked(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing intent is compared as null against the expected class name, so the failure
        // names the missing activity instead of throwing a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
