/*
 * Covers start-up from the manifest's launcher through SplashActivity to MainActivity, and holds
 * static UI helpers that the other test classes call. The helpers find a view by its text, click
 * past the fast-click guard, lay out a list row, drag a list for its next page, and find tab
 * fragments and shown pager pages. launchToMain builds on launchGranted, which checks the launcher
 * entry, grants the three permissions, answers the permission callback and runs the started
 * services. The tests check warm-up data in LitePal, tokens recorded by StubServer, the update
 * dialog, and leaving the splash early. The version test restores the served value in a finally
 * block.
 */
package com.obreno.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.SplashActivity;
import com.obreno.android.ui.dialog.DownloadProgressDialog;
import com.obreno.android.ui.fragment.HomeFragment;
import com.obreno.android.ui.fragment.InformationFragment;
import com.obreno.android.ui.fragment.TrainingFragment;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppTestBase {
    /**
     * The order and length must match the three-entry granted array passed back to the splash in
     * launchGranted.
     */
    static final String[] SPLASH_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Launches what the manifest names as launcher, grants its permissions and waits for MainActivity. */
    static ActivityController<MainActivity> launchToMain(AppTestBase test) {
        SplashActivity splash = launchGranted(test);
        // Each poll moves the main looper's clock one second, so the splash's delayed work can
        // run. The loop ends once the splash has finished itself.
        await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        return follow(splash, MainActivity.class);
    }

    /** Launches what the manifest names as launcher, grants the permissions it asks for and runs the services it starts. */
    static SplashActivity launchGranted(AppTestBase test) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(test.app.getPackageName());
        List<ResolveInfo> launchers = test.app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher is allowed, and it must be SplashActivity, so a second launcher
        // entry or a renamed splash fails here.
        assertEquals(1, launchers.size());
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The grant goes into the shadow app first so later permission checks pass. The callback
        // is then invoked directly with every result granted, as the system dialog would deliver
        // it.
        shadowOf(test.app).grantPermissions(SPLASH_PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(100, SPLASH_PERMISSIONS, granted);
        // Services started by the splash do not run until the test runs them.
        test.runStartedServices();
        return splash;
    }

    /** The view under {@code root} that shows {@code text}, or null. */
    static View withText(View root, String text) {
        // The whole text must match, so a view showing the text inside a longer string is not
        // found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // A depth-first search in child order that returns the first match. For a view that is not
        // a ViewGroup the loop condition is false at once, and the method returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing {@code text}, or its nearest clickable parent. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text + " not shown", view);
        // Labels are often plain text views inside a clickable row, so the walk climbs parents
        // until one accepts clicks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks as a user who has not just clicked: SystemUtil.isFastClick's last click time is static, so it outlives a test whose clock restarts. */
    static void click(View view) {
        try {
            // The field is static, so a value left by an earlier test could make this click look
            // too fast. Setting it to 1000 ms before the current elapsedRealtime gives the guard a
            // one-second gap. A renamed field becomes an AssertionError instead of a skipped
            // click.
            Field last = SystemUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling runs the work the click posted to the main looper before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at {@code position}, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at the current size binds the row now. Without this,
        // findViewHolderForAdapterPosition can return null and the following dereference fails.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of all rows of a list, in order. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Counts come from the list's adapter, and each row's texts are appended in row order, so
        // one row can contribute several strings.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    @Test
    public void launcherReachesMainAndTabsSwitch() {
        MainActivity main = launchToMain(this).get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(visible(main, HomeFragment.class));

        navigation.setSelectedItemId(R.id.navigation_information);
        await(() -> visible(main, InformationFragment.class));
        navigation.setSelectedItemId(R.id.navigation_training);
        await(() -> visible(main, TrainingFragment.class));
    }

    @Test
    public void warmUpCachesAreasAndCourseTypesAndSendsToken() {
        StubServer.State server = StubServer.state();
        // The recorded header is cleared first, so the later wait proves that a new launch-ad
        // request was sent after this start.
        server.tokenHeaders.remove("api/GetAppLaunchAd");
        MainActivity main = launchToMain(this).get();
        await(() -> server.tokenHeaders.containsKey("api/GetAppLaunchAd"));
        // The area table is filled from the asset; 9 of its 39 rows have parent 440300.
        assertEquals(39, LitePal.count(AreaEntity.class));   // every row of assets/area.json
        assertEquals(9, LitePal.where("parentid = ?", "440300").find(AreaEntity.class).size());   // 深圳市 districts
        // The course-type table must end up with as many rows as the server's list.
        await(() -> LitePal.count(CourseTypeEntity.class) == server.list("courseTypes").size());
        // The stored token must be one the server issued, which it records in its tokens map.
        await(() -> server.tokens.containsKey(SharePreferenceUtil.getInstance().getString("token")));
        main.<XRecyclerView>findViewById(R.id.xrv_content_list).refresh();   // the next request carries it
        // Passes only once the GetIndexv2 request made by the refresh carries the stored token as
        // its header.
        await(() -> SharePreferenceUtil.getInstance().getString("token").equals(server.tokenHeaders.get("api/GetIndexv2")));
    }

    @Test
    public void everyStartGetsItsTokenIssuedToTheStoredUser() {
        CourseDetailTest.login();   // pref userInfo: u-1001
        StubServer.State server = StubServer.state();
        shadowOf(app).grantPermissions(SPLASH_PERMISSIONS);   // as once the first start has them
        // Each of the ten starts removes the stored token first, so the wait passes only on a
        // token issued in that start, and that token must map to u-1001.
        for (int start = 0; start < 10; start++) {
            SharePreferenceUtil.getInstance().remove("token");
            Robolectric.buildActivity(SplashActivity.class).setup();
            runStartedServices();   // the token request runs beside the splash's version and ad requests
            await(() -> "u-1001".equals(server.tokens.get(SharePreferenceUtil.getInstance().getString("token"))));
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogInsteadOfMain() {
        JsonObject version = StubServer.state().obj("version");
        String served = version.get("versionCode").getAsString();
        // The served versionCode is a string; it becomes the installed version plus one. For an
        // installed version of 1 the server would send "2".
        version.addProperty("versionCode", String.valueOf(SystemUtil.getAppVersion() + 1));
        try {
            SplashActivity splash = launchGranted(this);
            await(() -> ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Passing the shown texts as the message lists them if any expected text is missing.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("版本更新", version.get("versionInfo").getAsString(), "马上更新")));
            // Five more seconds let any delayed navigation run. Every intent started is then
            // drained, and none may name MainActivity; intents without a component are allowed.
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
                assertTrue(started.getComponent() == null || !MainActivity.class.getName().equals(started.getComponent().getClassName()));
            }
        } finally {
            // Restores the original string, so later tests are served the real version.
            version.addProperty("versionCode", served);
        }
    }

    @Test
    public void leavingTheSplashDuringItsWaitOpensNoMain() {
        // Granted before setup, as on a start after the first one.
        shadowOf(app).grantPermissions(SPLASH_PERMISSIONS);
        // Each frame of a window that an earlier test left animating would move the clock: only this test moves it here.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // the version reply starts the 3 s wait; the user leaves well before it ends
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            // Steps one frame delay at a time until the latest scheduled task lies more than 2000
            // ms past the current time. That means the wait has been posted with most of it still
            // to run.
            return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 2000;
        });
        splash.onBackPressed();
        // The splash is fully torn down before the clock passes the point where the wait would
        // have ended.
        controller.pause().stop().destroy();
        // Five seconds cover the rest of the 3 s wait, so any navigation it still triggered would
        // be recorded by now.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !MainActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** The tab fragment of that type. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first added fragment of the type, shown or not, and fails the test if none
        // has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** The list with that id in the page its view pager shows. */
    static XRecyclerView shownList(Fragment tab, int id) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Only the page whose user-visible hint is set and whose view exists counts. This
            // skips pages the pager keeps alive off screen.
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Drags the list up to its end and lets go, which asks for the next page. */
    static void loadMore(RecyclerView list) {
        // All events share one down time t, and the event times advance 10 ms per move.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The drag starts on the list's last pixel row. Each of the 20 moves goes 1000 px further
        // up, and the release comes at y - 20000, far past the end of the list; with a height of
        // 800 the release is at -19201.
        float y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 1000, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 20000, 0));
        // Idling lets the load-more request start before the caller waits for its rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        // Fragment.isVisible needs the fragment to be added, not hidden, and its view attached and
        // visible, so an added but hidden tab does not count.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
