/*
 * Tests login on LoginActivity against the stub server: phone plus SMS code with the resend
 * countdown, refusal of a bad phone or code, the agreement and tourist links, and WeChat login
 * that ends by binding a phone. Codes the stub sends are read from its smsCodes map and typed
 * back, so no real message is needed. WeChat is played by installing a package under its name,
 * then building the reply intent through the SDK's own MMessageActV2 channel with the state the
 * app put in its request. The static helpers at the end, such as loginByPhone, openMain and shown,
 * are shared by the other account tests.
 */
package com.obreno.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.bean.LoginInfo;
import com.obreno.android.common.wx.WXHelper;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.wxapi.WXEntryActivity;
import com.obreno.server.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.obreno.android.StartUpTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and SMS code, log in with WeChat and bind a phone. Holds the steps the other account tests share. */
public class LoginTest extends AppTestBase {

    @Test
    public void phoneLoginStoresUserAndMainShowsAvatar() {
        // The full launch path is used here; the other tests build MainActivity directly.
        MainActivity main = StartUpTest.launchToMain(this).get();
        click(main.findViewById(R.id.iv_person_center));
        LoginActivity login = follow(main, LoginActivity.class).get();
        String phone = "13912340001";
        type(login, R.id.et_input_user, phone);
        click(login.findViewById(R.id.tv_get_verification_code));
        // The toast appears once the stub has answered the code request.
        await(() -> "验证码已发送，请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        TextView again = login.findViewById(R.id.tv_get_verification_code);
        // While counting down the button is disabled and shows the remaining seconds.
        assertFalse(again.isEnabled());
        assertTrue(again.getText().toString().endsWith("秒后重新获取"));
        // Advancing the looper clock by 61 seconds runs out the countdown, after which the button
        // is enabled again with its reset text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", again.getText().toString());
        assertTrue(again.isEnabled());

        // The stub records each code it sends by phone; typing that code back is what a user would
        // do.
        type(login, R.id.et_input_passwords, StubServer.state().smsCodes.get(phone));
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes once the reply is stored.
        await(login::isFinishing);
        LoginInfo stored = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        assertEquals(phone, stored.getPhone());
        // The stored id must be the id the stub holds for the user with that phone.
        assertEquals(StubServer.state().find("users", "Phone", phone).get("userId").getAsString(), stored.getUserId());
        MainActivity home = follow(login, MainActivity.class).get();
        // The avatar on the new MainActivity changes from its placeholder to a loaded picture once
        // the user's image arrives.
        await(() -> showsLoadedImage(home.findViewById(R.id.iv_person_center)));
    }

    @Test
    public void wrongPhoneEmptyOrWrongCodeAreRefusedAndTouristGoesOn() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.iv_person_center));
        LoginActivity login = follow(main, LoginActivity.class).get();
        // This number fails the app's phone check before any request is sent, so the stub records
        // no code for it.
        type(login, R.id.et_input_user, "12812345678");
        click(login.findViewById(R.id.tv_get_verification_code));
        assertEquals("手机号格式不正确，请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.state().smsCodes.containsKey("12812345678"));

        String phone = "13912340009";
        type(login, R.id.et_input_user, phone);
        // With no code typed, login is refused locally with a toast.
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码为空，请重新输入!", ShadowToast.getTextOfLatestToast());
        // The stub is given a known code so that the different code typed next is wrong.
        StubServer.state().smsCodes.put(phone, "123456");
        type(login, R.id.et_input_passwords, "654321");
        click(login.findViewById(R.id.btn_login));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertNull(SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class));

        click(login.findViewById(R.id.tv_login_agreement));
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("agreement", agreement.getStringExtra("fromTag"));
        // A second queued intent would mean the tap was handled twice.
        assertNull("one tap opens one agreement page", shadowOf(login).getNextStartedActivity());

        click(login.findViewById(R.id.tv_login_tourists));
        // The tourist link closes login and goes on to MainActivity without storing a user.
        assertTrue(login.isFinishing());
        follow(login, MainActivity.class);
    }

    @Test
    public void weChatLoginWithoutPhoneBindsOneAndIsStored() throws Exception {
        MainActivity main = openMain();
        click(main.findViewById(R.id.iv_person_center));
        LoginActivity login = follow(main, LoginActivity.class).get();
        // The first tap asks for permissions; once they are granted the button checks for WeChat,
        // which is not installed yet.
        click(login.findViewById(R.id.iv_login_wx));
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("请先安装微信后在使用微信登录!", ShadowToast.getTextOfLatestToast());

        // a package named like WeChat lets the button build its auth request (the SDK still refuses to send it:
        // not WeChat's signature); WeChat's answer to that request is then played back
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // This tap builds the auth request and keeps its random state in WXHelper, which
        // weChatAuthReply reads next.
        click(login.findViewById(R.id.iv_login_wx));
        // A reply whose state differs from the request's is dropped: the entry activity finishes
        // at once.
        WXEntryActivity stale = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthReply("wx-code-old", "0.5login")).setup().get();
        assertTrue("a reply to an older request closes at once", stale.isFinishing());
        // The stub answers this code with that openid.
        StubServer.state().wxCodes.put("wx-code-login", "openid-login");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthReply("wx-code-login")).setup().get();
        // The entry screen finishes after the login reply; a WeChat user without a phone goes on
        // to the login screen in bind mode.
        await(entry::isFinishing);
        LoginActivity bind = follow(entry, LoginActivity.class).get();
        // In bind mode the button reads as binding a phone and the WeChat button is hidden.
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.btn_login)).getText().toString());
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.iv_login_wx).getVisibility());

        String phone = "13912340002";
        type(bind, R.id.et_input_user, phone);
        click(bind.findViewById(R.id.tv_get_verification_code));
        // Waits on the stub's record of the code, not on a toast.
        await(() -> StubServer.state().smsCodes.containsKey(phone));
        type(bind, R.id.et_input_passwords, StubServer.state().smsCodes.get(phone));
        click(bind.findViewById(R.id.btn_login));
        await(bind::isFinishing);
        LoginInfo stored = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        assertNotNull("the bound WeChat user is logged in", stored);
        assertEquals(phone, stored.getPhone());
        // The stored user is the WeChat user found by openid, now carrying the bound phone.
        assertEquals(StubServer.state().find("users", "openId", "openid-login").get("userId").getAsString(), stored.getUserId());
        // The temporary WeChat user kept under userInfo_temp during binding is gone once binding
        // succeeds.
        assertNull(SharePreferenceUtil.getInstance().getObject("userInfo_temp", LoginInfo.class));
        follow(bind, MainActivity.class);
    }

    // ---- steps shared by the account tests ----

    /** Logs in from MainActivity's avatar with phone and SMS code; returns the MainActivity the login opens. */
    static MainActivity loginByPhone(String phone) {
        MainActivity main = openMain();
        click(main.findViewById(R.id.iv_person_center));
        LoginActivity login = follow(main, LoginActivity.class).get();
        type(login, R.id.et_input_user, phone);
        // Removing any earlier code makes the wait below see only the code from this request.
        StubServer.state().smsCodes.remove(phone);
        click(login.findViewById(R.id.tv_get_verification_code));
        await(() -> StubServer.state().smsCodes.containsKey(phone));
        type(login, R.id.et_input_passwords, StubServer.state().smsCodes.get(phone));
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        return follow(login, MainActivity.class).get();
    }

    /** MainActivity built directly (StartUpTest covers the launch), its location permission request set aside. */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The only started intent allowed is one without a component, such as the permission
        // request's; a started screen would fail this check.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started == null || started.getComponent() == null);
        return main;
    }

    /** What the WeChat app sends back to part A's auth request: a SendAuth.Resp in the intent the SDK's own channel builds. */
    static Intent weChatAuthReply(String code) throws Exception {
        Field state = WXHelper.class.getDeclaredField("randomStr");   // the state the app put in its request
        state.setAccessible(true);
        // Reading the field from the WXHelper instance gives the state the last request carried,
        // so the reply passes the app's state check.
        return weChatAuthReply(code, (String) state.get(WXHelper.getInstance()));
    }

    /** The same for a request that carried {@code state}. */
    static Intent weChatAuthReply(String code, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        // The response's fields are written into the bundle in the SDK's own format.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        args.launchMode = 0;
        // A context that reports WeChat's package name makes the reply look as if WeChat sent it.
        Context weChatApp = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // Empties the application's queue of started activities so the next entry is the one send
        // produces.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the app started before (e.g. the permission request) is behind us
        }
        // The test requires send to report success.
        assertTrue(MMessageActV2.send(weChatApp, args));
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        return reply;
    }

    /** The image view shows a loaded picture, not its header_img placeholder. */
    static boolean showsLoadedImage(ImageView view) {
        // The placeholder may also be a BitmapDrawable, so the resource its bitmap was created
        // from tells a loaded picture apart from header_img.
        return view.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.header_img;
    }

    /**
     * Sets the text directly without key events; text watchers still run.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible fragment of that type in the activity, or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // The first fragment of the type that is visible is returned, so hidden tabs of the same
        // type are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }
}
