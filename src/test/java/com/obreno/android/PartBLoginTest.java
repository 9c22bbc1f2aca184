/*
 * Drives LoginActivity against the server used in these tests, covering login with account and
 * password, automatic re-login from a stored MyUser row, and registration with a phone number and
 * SMS code. The static helpers are shared with other test classes. storeUser seeds the LitePal
 * user table and must run before the activity is built. logIn fills and submits the login page.
 * loginToMain chains logIn with waiting for LoginActivity to finish and then for MainActivity to
 * build its tabs. Each test reads its outcome back from LitePal, toasts, dialogs or the server's
 * recorded state.
 */
package com.obreno.android;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.obreno.android.Activity.LoginActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.lib.SendTime;
import com.obreno.android.userdb.MyUser;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B from Activity.LoginActivity: automatic re-login, login with account and password, register with phone and SMS code. */
public class PartBLoginTest extends AppTestBase {

    /** Part B from its start: logs parent1 in on the login page and waits until MainActivity has built its tabs. */
    public static ActivityController<MainActivity> loginToMain(AppTestBase test) {
        // setup() takes the activity through create, start and resume; with no stored user this
        // leaves the pager on its login page, which logIn asserts before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "parent1", "12345678");
        // LoginActivity must have finished before following it, since only then has the login
        // reply been handled and MainActivity been asked for.
        await(login::isFinishing);
        return awaitMain(follow(login, MainActivity.class));
    }

    /** Waits for MainActivity's session bootstrap (it builds the tabs last). */
    static ActivityController<MainActivity> awaitMain(ActivityController<MainActivity> main) {
        ViewPager pager = main.get().findViewById(R.id.main_viewpager);
        // Callers read LitePal rows and tab fragments as soon as this returns, so returning before
        // the adapter is set would race the bootstrap.
        await(() -> pager.getAdapter() != null);
        return main;
    }

    /** Types into the login page (pager page 0, shown when no user is stored) and taps its button. */
    static void logIn(LoginActivity login, String account, String password) {
        // Fails fast if the pager is on any page but 0, so text is never typed into fields the
        // login button does not read.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.login_register_fragment)).getCurrentItem());
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Seeds one MyUser row of login type "basic"; LoginActivity reads such a row when it starts
     * and logs in with it, so call this before building the activity.
     */
    static void storeUser(String account, String password) {
        MyUser stored = new MyUser();
        stored.setLoginType("basic");
        stored.setAccountName(account);
        stored.setPassWord(password);
        stored.save();
    }

    @Test
    public void loginPageLogsInAndKeepsAccountForNextStart() {
        MainActivity main = loginToMain(this).get();
        assertFalse(main.isFinishing());
        // The row is what a later start uses for automatic re-login, so type, account and password
        // must all have been saved.
        MyUser user = DataSupport.findFirst(MyUser.class);
        assertEquals("basic", user.getLoginType());
        assertEquals("parent1", user.getAccountName());
        assertEquals("12345678", user.getPassWord());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "parent1", "00000000");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the server's refusal text unchanged, and the login page stays open for
        // another try.
        assertEquals("账号或密码错误", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedBasicUserLogsInAgainAndOpensMain() {
        // The stored password is the account's real one, so LoginActivity logs in by itself
        // without the user typing anything.
        storeUser("parent1", "12345678");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(login::isFinishing);
        awaitMain(follow(login, MainActivity.class));
        MyUser user = DataSupport.findFirst(MyUser.class);
        // userId and phone number are not in the seeded row; they come from the server's reply, so
        // the re-login also refreshes the stored user.
        assertEquals("usr01", user.getUserId());
        assertEquals("13800138000", user.getPhoneNum());
    }

    @Test
    public void refusedStoredLoginClearsUserAndShowsPager() {
        // A stored password the server refuses makes the automatic login fail, which must toast,
        // clear the account and fall back to the pager.
        storeUser("parent1", "wrong-password");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.login_register_fragment);
        await(() -> pager.getAdapter() != null);
        assertEquals("登录状态失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // The row itself is kept; only its account name becomes null.
        assertNull(DataSupport.findFirst(MyUser.class).getAccountName());
        // the empty user row left behind: a later start shows the pager again
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No wait is needed here: with no account name stored, the pager is already built when
        // setup returns.
        assertTrue(((ViewPager) again.findViewById(R.id.login_register_fragment)).getAdapter() != null);
    }

    @Test
    public void storedUserWithServerDownShowsPager() {
        storeUser("parent1", "12345678");
        // With the server stopped the re-login request gets no reply; the activity must fall back
        // to the pager and stay open rather than finish.
        server.stop();
        server = null;   // the next test's set-up starts it again
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.login_register_fragment);
        await(() -> pager.getAdapter() != null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithPhoneAndSmsCodeThenPhoneLogin() {
        // nanoTime modulo 100000000 is at most eight digits and %08d zero-pads it, giving an
        // 11-digit number such as 13900000042 for a remainder of 42, so each run registers a fresh
        // number.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_text).performClick();
        // Idling lets the pager switch to the register page before its fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.register_phone)).setText(phone);
        login.findViewById(R.id.send_message_button).performClick();
        // CouldSend turns false once the code request is accepted and the countdown starts; by
        // then the server has recorded the code, read back here in place of the SMS.
        await(() -> !SendTime.get().CouldSend());
        String code = StubServer.state().smsCodes.get(phone);
        TextView wait = login.findViewById(R.id.send_message_text);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // One second after sending, the countdown label shows 59 seconds left.
        assertEquals("59秒", wait.getText().toString());
        assertFalse(SendTime.get().CouldSend());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);   // 59 more ticks, each at least a second after the last
        // When the countdown ends the button label is restored and another code may be requested.
        assertEquals("获取验证码", wait.getText().toString());
        assertTrue(SendTime.get().CouldSend());

        ((EditText) login.findViewById(R.id.register_phoneCode)).setText(code);
        // Registering with the right code logs straight in: LoginActivity finishes and
        // MainActivity opens.
        login.findViewById(R.id.register_button).performClick();
        await(login::isFinishing);
        awaitMain(follow(login, MainActivity.class));
        MyUser user = DataSupport.findFirst(MyUser.class);
        // The stored user now has login type "phone", as opposed to "basic" for account and
        // password.
        assertEquals("phone", user.getLoginType());
        assertEquals(phone, user.getPhoneNum());
    }

    @Test
    public void malformedPhoneIsRefusedWithoutRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.register_phone)).setText("1234567890");
        login.findViewById(R.id.send_message_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不合法!", ((TextInputLayout) login.findViewById(R.id.register_phone_layout)).getError().toString());
        // The server has recorded no code for the number, which shows no request was sent.
        assertFalse(StubServer.state().smsCodes.containsKey("1234567890"));

        // a code request that gets no reply says so, and another may be asked at once
        server.stop();
        server = null;   // the next test's set-up starts it again
        ((EditText) login.findViewById(R.id.register_phone)).setText("13912345678");
        login.findViewById(R.id.send_message_button).performClick();
        await(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed request releases the send lock instead of starting the countdown.
        assertTrue(SendTime.get().CouldSend());
    }
}
