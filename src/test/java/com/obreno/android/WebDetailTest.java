/*
 * Exercises the web detail activity: which URL, title and share button it shows for each caller,
 * and what each JavaScript bridge method starts when a page calls it. Bridge calls go through
 * call(), which invokes the named method on a fresh thread, as a WebView runs bridge methods off
 * the main thread. It then drains the main looper so the UI work is done before the asserts. What
 * reached the server is then read from the shared StubServer state.
 */
package com.obreno.android;

import android.app.Dialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.ui.activity.GdMapActivity;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static com.obreno.android.CourseDetailTest.homeRow;
import static com.obreno.android.CourseDetailTest.login;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web detail page and its JavaScript bridge "messageHandlers" (apply, pay, navigation, course detail and booking from a page). */
public class WebDetailTest extends AppTestBase {

    @Before
    @After
    public void noLocation() {
        // Runs both before and after each test, so location state set by another test cannot leak
        // in or out.
        MapTest.noLocation();
    }

    @Test
    public void pageLoadsTheUrlItsCallerGives() {
        MainActivity main = StartUpTest.launchToMain(this).get();
        click(main.findViewById(R.id.iv_person_center));
        // While logged out, the personal centre leads to the login page, whose agreement link
        // opens the web page.
        LoginActivity loginPage = follow(main, LoginActivity.class).get();
        click(loginPage.findViewById(R.id.tv_login_agreement));
        ShareDetailActivity agreement = follow(loginPage, ShareDetailActivity.class).get();
        // The agreement page is a fixed portal URL with its own title and no share button, unlike
        // the organisation page below.
        assertEquals("http://portal.example/views/client/agreement.html", web(agreement).getLastLoadedUrl());
        assertEquals("示例平台服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, agreement.findViewById(R.id.iv_share).getVisibility());

        login();
        tap(homeRow(main, "智慧编程学堂"), "智慧编程学堂");
        ShareDetailActivity org = follow(main, ShareDetailActivity.class).get();
        // Once logged in, the organisation page's URL is built on the stub server's address and
        // carries the user's id as userId.
        assertEquals(server.url() + "page/org/o4?userId=u-1001", web(org).getLastLoadedUrl());
        assertEquals("详情", ((TextView) org.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, org.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void pageOpensCourseTrialPanelAndNavigation() throws Exception {
        MainActivity main = StartUpTest.launchToMain(this).get();
        tap(homeRow(main, "启航艺术培训中心"), "启航艺术培训中心");
        ShareDetailActivity page = follow(main, ShareDetailActivity.class).get();

        // applyCourse opens the course detail with the given id as its courseId extra.
        call(page, "applyCourse", "c2");
        assertEquals("c2", follow(page, CourseDetailActivity.class).get().getIntent().getStringExtra("courseId"));

        // the trial booking for the page's organisation: login first, then booked once
        View panel = page.findViewById(R.id.layout_course_appointment);
        call(page, "applyListen", "o1");
        // The panel becomes visible after the call returns, so it is awaited rather than checked
        // at once.
        await(() -> panel.getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.btn_course_appointment));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您还没有登录，请登录后重试！"));
        click(ask.findViewById(R.id.btn_sure));
        // The login page is told through fromTag that it was opened from the course booking flow.
        assertEquals("CourseDetailActivity", follow(page, LoginActivity.class).get().getIntent().getStringExtra("fromTag"));
        login();
        // After login the same button books directly: the panel hides on success, and the stub
        // server records the organisation and the user's phone.
        click(page.findViewById(R.id.btn_course_appointment));
        await(() -> "预约成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, panel.getVisibility());
        JsonObject booking = StubServer.state().find("users", "userId", "u-1001").getAsJsonArray("listens").get(0).getAsJsonObject();
        assertEquals("o1", booking.get("orgId").getAsString());
        assertEquals("13800000000", booking.get("phone").getAsString());
        // A second booking for the same organisation gives a different toast, matched by its text.
        call(page, "applyListen", "o1");
        click(page.findViewById(R.id.btn_course_appointment));
        await(() -> "您已预约过该机构".equals(ShadowToast.getTextOfLatestToast()));

        // applyNavigate takes latitude, longitude and an address. Choosing a navigation app that
        // is not installed shows a toast instead of starting anything.
        call(page, "applyNavigate", 22.54, 113.953, "深圳市南山区科技园南区8号");
        MapTest.chooseNav(page, "腾讯");
        assertEquals("请先安装腾讯地图客户端", ShadowToast.getTextOfLatestToast());

        // a link to another site opens there, and that site's script gets no bridge
        shadowOf(page).clearNextStartedActivities();
        WebView view = page.findViewById(R.id.wv_information_content);
        // shouldOverrideUrlLoading is called directly, as the WebView would for a link tap.
        // Started activities were cleared just before, so the null check below sees only what the
        // bridge call starts.
        web(page).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example/page");
        call(page, "applyCourse", "c3");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void pageAppliesForPositionAndOrdersPayment() throws Exception {
        login();
        GdMapActivity map = MapTest.openMapAtOrg(this);
        click(map.findViewById(R.id.lt_org_detail));
        // Here the organisation page is reached from the map's organisation detail rather than
        // from the home list.
        ShareDetailActivity page = follow(map, ShareDetailActivity.class).get();

        // applyPosition takes no arguments. On success the page is reloaded exactly once, and the
        // stub server lists the organisation among the user's applications.
        call(page, "applyPosition");
        await(() -> "申请成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, web(page).getReloadInvocations());
        assertTrue(StubServer.state().find("users", "userId", "u-1001").get("applications").toString().contains("\"o2\""));

        // applyPay takes the organisation id and the fee. The fee is compared below with a delta
        // of 0, so the stored 0.01 must come back exactly.
        call(page, "applyPay", "o2", 0.01);
        Dialog progress = ShadowDialog.getLatestDialog();   // shown by the presenter before it asks for the order
        await(() -> !progress.isShowing());   // closed once the order went to the WeChat pay request
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());   // no failure toast
        JsonObject order = StubServer.state().list("orders").get(0).getAsJsonObject();
        assertEquals("o2", order.get("orgId").getAsString());
        assertEquals(0.01, order.get("fee").getAsDouble(), 0);
        assertFalse(order.get("paid").getAsBoolean());   // WeChat is absent here: nothing pays it
    }

    /**
     * Every caller opens the same activity with the same WebView id, so its shadow is found the
     * same way each time.
     */
    static ShadowWebView web(ShareDetailActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_information_content));
    }

    /** Calls a method of the page's bridge object as the page's script would: on the WebView's own thread. */
    static void call(ShareDetailActivity page, String name, Object... args) throws Exception {
        // The bridge is looked up under the name the page's script uses to reach it.
        Object bridge = web(page).getJavascriptInterface("messageHandlers");
        // getMethods lists only public methods, inherited ones included. The first public
        // annotated method with that name is the one invoked, so overloads are not told apart by
        // their arguments.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // The bridge's class may be an inner or anonymous class that is not public, and
                // reflection needs setAccessible to invoke even a public method of such a class.
                m.setAccessible(true);
                // A one-slot array carries the failure out of the lambda, which may only capture
                // effectively final locals.
                Throwable[] failure = new Throwable[1];
                Thread bridgeThread = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Throwable e) {
                        failure[0] = e;
                    }
                });
                bridgeThread.start();
                // join waits until the method returns, so everything it posted to the main thread
                // is queued before the looper is drained.
                bridgeThread.join();
                if (failure[0] != null) {
                    // An exception from the bridge, wrapped by reflection, fails the test here
                    // instead of being lost on the other thread.
                    throw new AssertionError(failure[0]);
                }
                // Runs the tasks the bridge posted to the main looper, so the UI changes are in
                // place when call returns.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no public annotated method has that name.
        throw new AssertionError("no bridge method " + name);
    }
}
