/*
 * Covers the account jobs reached through the profile page: account settings, WeChat binding,
 * phone change, binding a phone, password reset, first-time name and password completion, and the
 * parent profile. Each test logs in, opens a screen through the helpers at the end, drives it
 * through its views and dialogs, and checks the result both in the local LitePal MyUser row and in
 * the server's record for user usr01, read by user(). SMS codes are taken from the server's state,
 * and the main looper is advanced 61 seconds where a send has started the resend countdown.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obreno.android.Activity.ChangePhoneActivity;
import com.obreno.android.Activity.CompletionPhoneActivity;
import com.obreno.android.Activity.FirstCompletionUser;
import com.obreno.android.Activity.ForgetPasswordActivity;
import com.obreno.android.Activity.LoginActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.MyInfoActivity;
import com.obreno.android.Activity.ParentInfoActivity;
import com.obreno.android.Activity.UserAccountSettingActivity;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.lib.SendTime;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.MyUser;
import com.obreno.android.wxapi.WXEntryActivity;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.obreno.android.PartBHomeTest.asked;
import static com.obreno.android.PartBHomeTest.fragment;
import static com.obreno.android.PartBHomeTest.login;
import static com.obreno.android.PartBHomeTest.text;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B account jobs from 我的 → 我的资料: settings, phone, password reset and completion, profile. */
public class PartBAccountTest extends AppTestBase {
    @Test
    public void settingsShowPhoneAndWechatAndOpenPhoneAndPasswordScreens() {
        UserAccountSettingActivity settings = openSettings(login(this).get());
        // The number comes from the seeded server user and the WeChat row starts unbound.
        assertEquals("13800138000", text(settings, R.id.user_account_phoneNum));
        assertEquals("未绑定", text(settings, R.id.wechat_isbind));
        click(settings.findViewById(R.id.user_account_wechat_Layout));
        assertNull(shadowOf(settings).getNextStartedActivity());   // the OpenSDK finds no WeChat
        assertEquals("未绑定", text(settings, R.id.wechat_isbind));
        click(settings.findViewById(R.id.user_account_changePassword));
        asked(settings, ForgetPasswordActivity.class);   // the account has a name of its own
        click(settings.findViewById(R.id.user_account_phoneNum_Layout));
        // The phone row starts ChangePhoneActivity for a result with request code 1, and the
        // phone-change test later delivers a result to that request.
        ShadowActivity.IntentForResult phone = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChangePhoneActivity.class.getName(), phone.intent.getComponent().getClassName());
        assertEquals(1, phone.requestCode);
    }

    @Test
    public void wechatBindAnswerIsRefusedForAnUnknownCodeAndBindsARegisteredOne() throws Exception {
        MainActivity main = login(this).get();
        UserAccountSettingActivity settings = openSettings(main);
        // This tap makes the bind request whose state the replies below are matched against.
        click(settings.findViewById(R.id.user_account_wechat_Layout));
        // WeChat's answer to the settings' request (with its state) comes to the app's one entry point
        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, LoginTest.weChatAuthReply("wx-code-unknown")).setup().get();
        await(refused::isFinishing);
        // An unknown code ends in a toast, and the settings still show the account as unbound.
        await(() -> "微信绑定不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(settings, R.id.wechat_isbind));

        // Registers the code on the server so it resolves to the nickname wx_parent1.
        StubServer.state().wxCodes.put("wx-code-parent1", "wx_parent1");
        // an answer that doesn't carry the request's state binds nothing
        WXEntryActivity foreign = Robolectric.buildActivity(WXEntryActivity.class, LoginTest.weChatAuthReply("wx-code-parent1", "bind")).setup().get();
        // This reply is already finishing right after setup, with no wait, and the server user's
        // nickname stays empty.
        assertTrue(foreign.isFinishing());
        assertEquals("", user().get("wechatNickName").getAsString());
        WXEntryActivity bound = Robolectric.buildActivity(WXEntryActivity.class, LoginTest.weChatAuthReply("wx-code-parent1")).setup().get();
        await(bound::isFinishing);
        assertEquals("wx_parent1", user().get("wechatNickName").getAsString());
        // A freshly opened settings screen reads the bound state and the nickname.
        UserAccountSettingActivity reopened = openSettings(main);
        assertEquals("已绑定", text(reopened, R.id.wechat_isbind));
        assertEquals("wx_parent1", text(reopened, R.id.user_account_wechat));
    }

    @Test
    public void phoneChangesWithSmsCodeAfterMalformedNumberIsRefused() {
        UserAccountSettingActivity settings = openSettings(login(this).get());
        click(settings.findViewById(R.id.user_account_phoneNum_Layout));
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, asked.intent).setup().get();
        EditText phone = change.findViewById(R.id.changePhone_phoneNum);
        // Ten digits are refused with an error on the field, and the SendTime check shows no
        // countdown was started.
        phone.setText("1391234001");
        click(change.findViewById(R.id.changePhone_sendMessageButton));
        assertEquals("手机号不合法", ((TextInputLayout) change.findViewById(R.id.changePhone_phoneNum_layout)).getError().toString());
        assertTrue(SendTime.get().CouldSend());

        String newPhone = "13912340011";
        phone.setText(newPhone);
        click(change.findViewById(R.id.changePhone_sendMessageButton));
        // The change button becomes enabled once a code has been sent, and the number field is
        // locked from then on.
        await(() -> change.findViewById(R.id.changePhone_changeButton).isEnabled());
        assertFalse(phone.isEnabled());
        ((EditText) change.findViewById(R.id.changePhone_phoneCode)).setText(StubServer.state().smsCodes.get(newPhone));
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);   // the resend wait runs out
        click(change.findViewById(R.id.changePhone_changeButton));
        // The change must reach both the local MyUser row and the server's user.
        await(() -> newPhone.equals(DataSupport.findFirst(MyUser.class).getPhoneNum()));
        assertEquals(newPhone, user().get("phone").getAsString());
        // Even a cancelled result with no data leaves the settings showing the new number, so what
        // the settings show does not come from the result's data.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(newPhone, text(settings, R.id.user_account_phoneNum));
    }

    @Test
    public void userWithoutPhoneMustBindOneBeforeSettingPassword() {
        // The phone is cleared on the server before login, so the logged-in user has none.
        user().addProperty("phone", "");
        MyInfoActivity info = openInfo(login(this).get());
        tap(info.getWindow().getDecorView(), "账号与安全");
        UserAccountSettingActivity settings = follow(info, UserAccountSettingActivity.class).get();
        assertEquals("未绑定", text(settings, R.id.user_account_phoneNum));
        click(settings.findViewById(R.id.user_account_changePassword));
        // Without a phone, the password row shows this dialog and does not open a password screen.
        assertEquals("请先绑定手机以成为正式用户", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        tap(info.getWindow().getDecorView(), "绑定手机号");
        CompletionPhoneActivity bind = follow(info, CompletionPhoneActivity.class).get();
        String newPhone = "13912340022";
        ((EditText) bind.findViewById(R.id.completionPhone_phoneNum)).setText(newPhone);
        click(bind.findViewById(R.id.completionPhone_sendMessageButton));
        // The countdown starting shows the code was sent.
        await(() -> !SendTime.get().CouldSend());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);   // the resend wait runs out
        ((EditText) bind.findViewById(R.id.completionPhone_phoneCode)).setText(StubServer.state().smsCodes.get(newPhone));
        click(bind.findViewById(R.id.completionPhone_sendButton));
        await(() -> "手机号绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(newPhone, user().get("phone").getAsString());
        assertEquals(newPhone, DataSupport.findFirst(MyUser.class).getPhoneNum());
    }

    @Test
    public void passwordResetChecksPhoneLengthAndRepeat() {
        UserAccountSettingActivity settings = openSettings(login(this).get());
        click(settings.findViewById(R.id.user_account_changePassword));
        ForgetPasswordActivity reset = follow(settings, ForgetPasswordActivity.class).get();
        EditText phone = reset.findViewById(R.id.forgetPassword_phoneNum);
        EditText password = reset.findViewById(R.id.forgetpassword_password);
        EditText repeat = reset.findViewById(R.id.forgetpassword_password_repeat);
        // Nine digits are refused before any code is sent.
        phone.setText("138001380");
        click(reset.findViewById(R.id.send_forget_message_button));
        assertEquals("手机号不合法!", error(reset, R.id.forgetPassword_phoneNum_layout));
        phone.setText("13800138000");
        click(reset.findViewById(R.id.send_forget_message_button));
        await(() -> !SendTime.get().CouldSend());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        ((EditText) reset.findViewById(R.id.forgetPassword_phonecode)).setText(StubServer.state().smsCodes.get("13800138000"));

        // Seven characters fall below the 8 to 16 range named in the error.
        password.setText("abc1234");
        repeat.setText("abc1234");
        click(reset.findViewById(R.id.forgetPassword_changePassword_button));
        assertEquals("密码长度不合法!(8~16)", error(reset, R.id.forgetpassword_password_layout));
        // Nine characters pass the length check, so the mismatch with the repeat field is now the
        // error.
        password.setText("abcd12345");
        click(reset.findViewById(R.id.forgetPassword_changePassword_button));
        assertEquals("两次密码输入不一致", error(reset, R.id.forgetpassword_password_repeat_layout));
        repeat.setText("abcd12345");
        click(reset.findViewById(R.id.forgetPassword_changePassword_button));
        await(reset::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // The new password reaches the server's user record.
        assertEquals("abcd12345", user().get("password").getAsString());
    }

    @Test
    public void phoneAccountCompletesNameAndPasswordOnce() {
        user().addProperty("accountName", "13800138000");   // as a phone registration leaves it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logs in with the phone as account name, so the account has no name of its own.
        PartBLoginTest.logIn(login, "13800138000", "12345678");
        await(login::isFinishing);
        MainActivity main = PartBLoginTest.awaitMain(follow(login, MainActivity.class)).get();
        UserAccountSettingActivity settings = openSettings(main);
        // For this account the password row opens FirstCompletionUser, not ForgetPasswordActivity.
        click(settings.findViewById(R.id.user_account_changePassword));
        FirstCompletionUser complete = follow(settings, FirstCompletionUser.class).get();
        ((EditText) complete.findViewById(R.id.completion_username_text)).setText("wangli88");
        ((EditText) complete.findViewById(R.id.completion_password_text)).setText("abcd12345");
        ((EditText) complete.findViewById(R.id.completion_password_renter_text)).setText("abcd1234");
        click(complete.findViewById(R.id.completion_submit_button));
        // The repeat field differs by one character, so the submit is refused at that field.
        assertEquals("两次密码不相同", error(complete, R.id.completion_password_renter_layout));
        ((EditText) complete.findViewById(R.id.completion_password_renter_text)).setText("abcd12345");
        click(complete.findViewById(R.id.completion_submit_button));
        await(complete::isFinishing);
        // A successful completion finishes the screen and starts MainActivity.
        asked(complete, MainActivity.class);
        assertEquals("wangli88", user().get("accountName").getAsString());
        assertEquals("abcd12345", user().get("password").getAsString());
    }

    @Test
    public void parentProfileSavesNameAddressBirthdayAndSex() {
        MyInfoActivity info = openInfo(login(this).get());
        tap(info.getWindow().getDecorView(), "个人信息");
        ParentInfoActivity profile = follow(info, ParentInfoActivity.class).get();
        View root = profile.getWindow().getDecorView();
        // The profile shows the seeded name, sex, birthday and address.
        assertTrue(texts(root).containsAll(Arrays.asList("王丽", "女", "1988-5-12", "深圳市南山区科技园")));
        type(profile, R.id.update_info_realname_layout, "王丽华");
        type(profile, R.id.update_info_address_layout, "深圳市宝安区");
        click(profile.findViewById(R.id.update_info_age_layout));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (1989, 5, 1) is 1 June 1989, shown as
        // 1989-06-01.
        date.updateDate(1989, 5, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(profile.findViewById(R.id.update_userinfo_sex_layout));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(texts(root).containsAll(Arrays.asList("王丽华", "男", "1989-06-01", "深圳市宝安区")));
        click(profile.findViewById(R.id.parent_info_savebutton));
        // The save answer arrives as an AlertDialog titled 保存成功, and the wait ends once it is the
        // latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "保存成功".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        MyUser stored = DataSupport.findFirst(MyUser.class);
        assertEquals("王丽华", stored.getRealName());
        assertEquals("深圳市宝安区", stored.getAddress());
        assertTrue(stored.isMale());
        // The stored birthday is a date value, formatted by Tools.DateToYMD for the comparison.
        assertEquals("1989-06-01", Tools.DateToYMD(stored.getAge()));
        assertEquals("王丽华", user().get("realName").getAsString());
        assertEquals("1989-06-01", user().get("age").getAsString());
    }

    // ---- helpers ----

    static MyInfoActivity openInfo(MainActivity main) {
        // Tapping the title block of MyPageFragment opens MyInfoActivity.
        click(fragment(main, MyPageFragment.class).getView().findViewById(R.id.mypage_title_layout));
        return follow(main, MyInfoActivity.class).get();
    }

    static UserAccountSettingActivity openSettings(MainActivity main) {
        MyInfoActivity info = openInfo(main);
        // The settings are reached by tapping the text 账号与安全 on the info screen.
        tap(info.getWindow().getDecorView(), "账号与安全");
        return follow(info, UserAccountSettingActivity.class).get();
    }

    /** parent1 on the server */
    static JsonObject user() {
        for (com.google.gson.JsonElement e : StubServer.state().obj("partB").getAsJsonArray("users")) {
            if ("usr01".equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no usr01");
    }

    static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        // Null means the layout shows no error, so callers can assert that a field was accepted.
        return error == null ? null : error.toString();
    }

    /** Taps a row that asks for text in a dialog, types and confirms. */
    static void type(Activity activity, int row, String value) {
        click(activity.findViewById(row));
        // The dialog opened by the row is taken to be the latest dialog and a support AlertDialog
        // holding base_edit_text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.base_edit_text)).setText(value);
        click(((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
