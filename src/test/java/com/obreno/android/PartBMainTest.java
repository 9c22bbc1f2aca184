/*
 * Checks MainActivity after login: the five tab titles and their fragments, the rows the session
 * bootstrap writes to LitePal, the side menu header, location updates and the screen each side
 * menu item opens. Every test logs in through PartBLoginTest.loginToMain. It then compares the UI
 * and the database with the server's state. userInfoFailureStillBuildsTabs edits that state before
 * login to force a failure.
 */
package com.obreno.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.Activity.AskForLeaveChooseLession;
import com.obreno.android.Activity.ChooseStudentActivity;
import com.obreno.android.Activity.GetMyWorkActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Calendar.Custom.CustomActivity;
import com.obreno.android.fragment.ActivityPageFragment;
import com.obreno.android.fragment.MainFirstPageFragment;
import com.obreno.android.fragment.MenuListFragment;
import com.obreno.android.fragment.MessageFragment;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.fragment.OrganizationPageFragment;
import com.obreno.android.userdb.ActivityDB;
import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.MyUser;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B's main screen: five tabs, side menu, session bootstrap into LitePal, location. */
public class PartBMainTest extends AppTestBase {

    @Test
    public void tabsMenuHeaderBootstrapAndLocation() {
        // Both location permissions are granted before login, so they are already held when
        // MainActivity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = PartBLoginTest.loginToMain(this).get();

        TabLayout tabs = main.findViewById(R.id.navigation_tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The second title keeps its trailing space, as the app shows it.
        assertEquals(Arrays.asList("首页", "机构 ", "消息", "活动", "我的"), titles);
        List<Class<?>> pages = new ArrayList<>();
        // containsAll ignores order and any extra fragments; the list's toString is the failure
        // message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            pages.add(f.getClass());
        }
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList(MainFirstPageFragment.class, OrganizationPageFragment.class,
                MessageFragment.class, ActivityPageFragment.class, MyPageFragment.class, MenuListFragment.class)));
        tabs.getTabAt(4).select();
        // Selecting a tab moves the static MainActivity.viewPager to the same index.
        assertEquals(4, MainActivity.viewPager.getCurrentItem());

        // session bootstrap: session, user info, parent, bought classes and activities into LitePal
        MyUser user = DataSupport.findFirst(MyUser.class);
        assertEquals("usr01", user.getUserId());
        assertEquals("王丽", user.getRealName());
        // Each bought class id must appear exactly once, so the bootstrap writes no duplicate
        // rows.
        for (String classId : new String[]{"cls001", "cls004", "cls006"}) {
            assertEquals(classId, 1, DataSupport.where("LessionId = ?", classId).find(LessionDB.class).size());
        }
        // Only activities whose enable flag is true are stored, so the expected count is computed
        // from the server's list rather than fixed.
        int enabled = 0;
        for (com.google.gson.JsonElement a : StubServer.state().obj("partB").getAsJsonArray("activities")) {
            enabled += a.getAsJsonObject().get("enable").getAsBoolean() ? 1 : 0;
        }
        assertEquals(enabled, LitePal.count(ActivityDB.class));

        // side menu header: the user's name, motto and avatar
        NavigationView menu = main.findViewById(R.id.leftView);
        assertEquals("小明妈妈", ((TextView) menu.getHeaderView(0).findViewById(R.id.main_menu_username)).getText().toString());
        assertEquals("陪孩子一起成长", ((TextView) menu.getHeaderView(0).findViewById(R.id.main_whatsup_text)).getText().toString());
        ImageView avatar = menu.getHeaderView(0).findViewById(R.id.left_view_userimg);
        // The avatar is set later; the placeholder is also a bitmap, made from R.drawable.nologin,
        // so the wait ends only once a bitmap from another source is shown.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.nologin);

        // location through the AMap stand-in (LocationManager)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to listeners registered on the LocationManager, and
        // MainActivity copies it into its static latitude and longitude.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await(() -> MainActivity.myLatitude == 22.54 && MainActivity.myLongitude == 114.06);
    }

    @Test
    public void userInfoFailureStillBuildsTabs() {
        // Without age the user info request fails; the tabs must still be built, and a toast
        // reports the failure.
        PartBAccountTest.user().remove("age");   // the parent's birthday can't be read
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        assertEquals(5, ((TabLayout) main.findViewById(R.id.navigation_tablayout)).getTabCount());
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        NavigationView menu = main.findViewById(R.id.leftView);
        // 请假 last: the student chosen for it goes on to the leave screen
        int[] items = {R.id.nav_LESSON_PLAN, R.id.nav_LESSION_FEB, R.id.nav_UPWORK, R.id.nav_SIGNIN_REVISE, R.id.nav_ASK_FOR_LEAVE};
        Class<?>[] screens = {CustomActivity.class, ChooseStudentActivity.class, GetMyWorkActivity.class,
                ChooseStudentActivity.class, ChooseStudentActivity.class};
        Intent leave = null;
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes each intent it returns, so each item is matched to
            // its own screen, and leave ends up holding the last one.
            leave = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), leave.getComponent().getClassName());
        }
        // Answering the chooser with a student id makes MainActivity start the lesson choice for
        // leave, passing that id on.
        shadowOf(main).receiveResult(leave, Activity.RESULT_OK, new Intent().putExtra("studentId", "stu01"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AskForLeaveChooseLession.class.getName(), next.getComponent().getClassName());
        assertEquals("stu01", next.getStringExtra("studentId"));
    }
}
