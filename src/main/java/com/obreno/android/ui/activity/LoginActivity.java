/*
 * Runs the phone-number login screen: it checks the typed number against a mobile-number pattern,
 * asks the presenter for a verification code, and on the login button either logs in or binds a
 * phone, as chosen by btnType. onStart switches the screen into binding mode when it is opened
 * with "from" set to "WXEntryActivity" and no true "bindPhone" extra. WeChat login first requests
 * storage permission under request code 102 and sends the auth request only from the granted
 * callback. The presenter reports back through loginSuccess or bindPhoneSuccess, which store the
 * user under "userInfo" and open MainActivity, except that loginSuccess only finishes when the
 * screen was opened by askToLogin.
 */
package com.obreno.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.BindPhoneBean;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.common.wx.WXHelper;
import com.obreno.android.presenter.LoginPresenter;
import com.obreno.android.presenter.contract.LoginContract;
import com.obreno.android.ui.dialog.RoundDialog;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;
import com.obreno.android.widget.CustomDownTimerUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 登录页面
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View,
        EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key read in initDatas; askToLogin writes the same key as the literal "fromTag".
     */
    public static final String FROM_TAG = "fromTag";
    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.et_input_user)
    EditText etInputUser;
    @BindView(R.id.et_input_passwords)
    EditText etInputPasswords;
    @BindView(R.id.v_divider_left_auth)
    View vDividerLeftAuth;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_tourists)
    TextView tvLoginTourists;
    @BindView(R.id.v_divider_left_third_part_login)
    View vDividerLeftThirdPartLogin;
    @BindView(R.id.tv_third_part_login)
    TextView tvThirdPartLogin;
    @BindView(R.id.v_divider_right_third_part_login)
    View vDividerRightThirdPartLogin;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWX;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    /**
     * Set from the code field in login() just before the presenter call.
     */
    private String verificationCode;
    /**
     * Number read from the input by getVerificationCode or login, assigned before the pattern
     * check; bindPhoneSuccess copies it into the stored user.
     */
    private String userMobile;
    private int btnType = 0; // 0->登录 1->绑定
    /**
     * Empty by default, but getStringExtra may replace it with null when the extra is absent;
     * loginSuccess calls equals on the constant string, so null is handled.
     */
    private String fromTag = "";

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The agreement string resource is parsed as HTML so its markup shows as styled text.
        tvLoginAgreement.setText(Html.fromHtml(getResources().getString(R.string.login_agreement)));
        fromTag = getIntent().getStringExtra(FROM_TAG);
    }

    @Override
    protected LoginPresenter bindPresent() {
        return new LoginPresenter();
    }

    @Override
    protected void bindAction() {

    }

    @Override
    protected int getLayoutId() {
        // The inherited fullScreen flag is set here, before the layout id is returned.
        fullScreen = true;
        return R.layout.activity_login_layout;
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    /**
     * 跳转到用户协议页面
     */
    @OnClick(R.id.tv_login_agreement)
    public void toAgreement() {
        // Each click handler returns early on a fast repeated click, on top of the debouncing
        // listener that the view binding installs.
        if (SystemUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, ShareDetailActivity.class);
        intent.putExtra("fromTag", "agreement");
        startActivity(intent);
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.iv_login_wx)
    public void loginByWX() {
        if (SystemUtil.isFastClick()) {
            return;
        }
        // Request code 102 ties this request to the two permission callbacks below; the WeChat
        // auth request itself is only sent from onPermissionsGranted.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 102,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationale("文件读写权限")
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .build());
    }

    /**
     * 跳转到用户协议页面
     */
    public void toAgreementPage() {
        Intent intent = new Intent(this, ShareDetailActivity.class);
        intent.putExtra("fromTag", "agreement");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("onStart");
        // All three conditions must hold: for example an intent with "from" = "WXEntryActivity"
        // and no "bindPhone" extra switches modes, while the same intent with "bindPhone" true
        // keeps the normal login layout.
        if (getIntent() != null && !getIntent().getBooleanExtra("bindPhone", false) &&
                "WXEntryActivity".equals(getIntent().getStringExtra("from"))) {
            ivLoginWX.setVisibility(View.INVISIBLE);
            vDividerLeftThirdPartLogin.setVisibility(View.INVISIBLE);
            vDividerRightThirdPartLogin.setVisibility(View.INVISIBLE);
            tvThirdPartLogin.setVisibility(View.INVISIBLE);
            // With btnType set to 1, login() calls bindPhone instead of login; nothing in this
            // class sets it back to 0 for this activity instance.
            btnLogin.setText("绑定手机");
            btnType = 1;
        }

    }

    /**
     * 游客模式
     */
    @OnClick(R.id.tv_login_tourists)
    public void touristsMode() {
        if (SystemUtil.isFastClick()) {
            return;
        }
        // finish() removes the login screen, so Back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_get_verification_code)
    public void getVerificationCode() {
        if (SystemUtil.isFastClick()) {
            return;
        }
        // Empty input is rejected before toString, so the pattern check never sees an empty
        // number.
        if (TextUtils.isEmpty(etInputUser.getText())) {
            ToastUtil.showSingleToast("手机号不能为空!");
            return;
        }
        userMobile = etInputUser.getText().toString();
        // The number must be 11 digits: a three-digit prefix from the listed groups plus eight
        // digits. For example 13812345678 matches as 138 followed by 12345678, while 12812345678
        // fails because no group starts with 12.
        String phoneRegexp = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|" +
                "(18[0-9])|166|198|199|(147))\\d{8}$";
        if (!userMobile.matches(phoneRegexp)) {
            ToastUtil.showSingleToast("手机号格式不正确，请输入正确的手机号!");
            return;
        }
        // The countdown starts as soon as the request is issued; it does not wait for the
        // presenter's result.
        mPresent.getVerificationCode(userMobile);
        new CustomDownTimerUtils(tvGetVerificationCode, 60 * 1000L, 1000L).start();
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    public void login() {
        if (SystemUtil.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(etInputUser.getText())) {
            ToastUtil.showSingleToast("手机号不能为空!");
            return;
        }
        userMobile = etInputUser.getText().toString();
        String phoneRegexp = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|" +
                "(18[0-9])|166|198|199|(147))\\d{8}$";
        if (!userMobile.matches(phoneRegexp)) {
            ToastUtil.showSingleToast("手机号格式不正确，请输入正确的手机号!");
            return;
        }
        // Checks run in the order number, format, code; the first failure shows a toast and stops
        // the method.
        if (TextUtils.isEmpty(etInputPasswords.getText())) {
            ToastUtil.showSingleToast("验证码为空，请重新输入!");
            return;
        }
        verificationCode = etInputPasswords.getText().toString();
        // btnType 0 logs in with the code, 1 (set in onStart) binds the number; any other value
        // does nothing.
        switch (btnType) {
            case 0:
                mPresent.login(userMobile, verificationCode);
                break;
            case 1:
                mPresent.bindPhone(userMobile, verificationCode);
                break;
            default:
                break;
        }
    }

    /**
     * Asks a user who is not logged in to log in first. The login screen opens with the tag
     * "CourseDetailActivity", so it returns to {@code from} afterwards.
     */
    public static void askToLogin(Activity from) {
        RoundDialog roundDialog = new RoundDialog(from);
        roundDialog.setTitle("温馨提示")
                .setContent("您还没有登录，请登录后重试！")
                .setContentSize(14)
                .setCancelText("取消")
                .setCancelClickListener(() -> roundDialog.dismiss())
                .setSureText("确定")
                .setSureClickListener(() -> {
                    // The login screen is started from the calling activity, which stays on the
                    // back stack beneath it.
                    Intent intent = new Intent(from, LoginActivity.class);
                    intent.putExtra("fromTag", "CourseDetailActivity");
                    from.startActivity(intent);
                });
        roundDialog.show();
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // When opened by askToLogin the tag is "CourseDetailActivity": nothing is stored here and
        // MainActivity is not opened, so finish() returns to the calling screen. Any other tag,
        // null included, saves loginInfo as "userInfo" and opens MainActivity.
        if (!"CourseDetailActivity".equals(fromTag)) {
            SharePreferenceUtil.getInstance().putObject("userInfo", loginInfo);
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

    @Override
    public void bindPhoneSuccess(BindPhoneBean bindPhoneBean) {
        // The WeChat login saved under "userInfo_temp" is patched and stored as "userInfo", the
        // logged-in user. MainActivity opens either way.
        if (bindPhoneBean != null) {
            LoginInfo loginInfo = SharePreferenceUtil.getInstance()
                    .getObject("userInfo_temp", LoginInfo.class);
            // If bindPhoneBean or the temporary entry is null, no user is saved.
            if (loginInfo != null) {
                loginInfo.setExpireTime(bindPhoneBean.getExpireTime());
                loginInfo.setPhoneBinded(bindPhoneBean.isPhoneBinded());
                loginInfo.setLastAccessTime(bindPhoneBean.getLastAccessTime());
                loginInfo.setIsTeacher(bindPhoneBean.getIsTeacher());
                // The phone comes from userMobile, the number read by login() before bindPhone was
                // called.
                loginInfo.setPhone(userMobile);
                SharePreferenceUtil.getInstance().putObject("userInfo", loginInfo);
                // The temporary entry is removed only after the merged user has been written.
                SharePreferenceUtil.getInstance().remove("userInfo_temp");
            }
        }

        startActivity(new Intent(this, MainActivity.class));

        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 102) {
            // Without WeChat installed a toast is shown and no request is sent.
            if (!WXHelper.getInstance().isWebchatAvaliable()) {
                ToastUtil.showSingleToast("请先安装微信后在使用微信登录!");
                return;
            }
            // 微信登录
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the WeChat OpenSDK scope that asks for the user's profile; the
            // state value comes from WXHelper for the "login" case.
            req.scope = "snsapi_userinfo";
            req.state = WXHelper.getInstance().generateRandom("login");
            // registerWX(this) runs on every send, and the object it returns sends the request.
            WXHelper.getInstance().registerWX(this).sendReq(req);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 102) {
            // 拒绝权限
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .build()
                        .show();
            }
        }
    }
}
