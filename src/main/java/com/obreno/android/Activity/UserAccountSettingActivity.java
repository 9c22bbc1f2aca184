/*
 * Shows the current user's account settings: bound phone number, WeChat binding and password
 * change. The user is read from DBTools when the view is built, and each click reads it again. The
 * WeChat row sends an authorization request through the IWXAPI made in regToWx, the phone row
 * opens ChangePhoneActivity for a result, and the password row picks a screen from the stored
 * phone and account name. Bind errors arrive as EventBus messages, so registration in onCreate is
 * matched in onDestroy.
 */
package com.obreno.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.Events.BindErrorMessage;
import com.obreno.android.R;
import com.obreno.android.common.wx.WXHelper;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.MyUser;
import com.apkfuns.logutils.LogUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAccountSettingActivity extends ReturnBaseActivity {
    private RelativeLayout passwordLayout,phoneLayout,wechatLayout;
    private TextView phone,wechatBind;
    private TextView wechat;
    private MyUser myUser;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxapi; // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Request code used when opening ChangePhoneActivity; onActivityResult does not check it.
     */
    private final int WECHATCODE = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.user_account_activity_layout);
        setReturnButton("账户设置");
        // regToWx runs before initView so wxapi is set by the time the WeChat row can be clicked.
        regToWx();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        myUser=DBTools.getNowUser();
        phone=(TextView) findViewById(R.id.user_account_phoneNum);
        passwordLayout=(RelativeLayout) findViewById(R.id.user_account_changePassword);
        phoneLayout=(RelativeLayout) findViewById(R.id.user_account_phoneNum_Layout);
        wechatBind=(TextView) findViewById(R.id.wechat_isbind);
        wechat=(TextView) findViewById(R.id.user_account_wechat);
        wechatLayout=(RelativeLayout) findViewById(R.id.user_account_wechat_Layout);
        // A phone number counts as bound only when it has exactly 11 characters; any other length,
        // empty included, shows the unbound label.
        phone.setText(myUser.getPhoneNum().length()==11?myUser.getPhoneNum():"未绑定");
        wechat.setText(myUser.getWechatNickName());
        // Binding state depends only on whether a WeChat nickname is stored.
        if (myUser.getWechatNickName()==null){
            wechatBind.setText("未绑定");
        }else{
            wechatBind.setText("已绑定");
        }
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The request asks for the snsapi_userinfo scope and carries a random state
                    // ending in "settings", which the answer must return. A false return value of
                    // sendReq is reported to the user.
                    req.state = WXHelper.getInstance().generateRandom("settings");
                    LogUtils.w(req);
                    boolean sent = wxapi.sendReq(req);
                    LogUtils.w("wxapi.sendReq(req); = "+sent);
                    if (!sent) {
                        SYSDiaLogUtils.showErrorDialog(UserAccountSettingActivity.this,"错误","无法发起微信授权","好的",false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    SYSDiaLogUtils.showErrorDialog(UserAccountSettingActivity.this,"错误","无法发起微信授权","好的",false);
                }
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(UserAccountSettingActivity.this,ChangePhoneActivity.class);
                startActivityForResult(intent,WECHATCODE);
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the password needs a bound phone. If the account name differs from the
                // phone and is neither empty nor the text "null", ForgetPasswordActivity opens;
                // otherwise FirstCompletionUser opens, e.g. for an account whose name still equals
                // its phone number.
                if (DBTools.getNowUser().getPhoneNum().length() == 11) {
                    if (!DBTools.getNowUser().getAccountName().equals(DBTools.getNowUser().getPhoneNum())&&!DBTools.getNowUser().getAccountName().equals("")&&!DBTools.getNowUser().getAccountName().equals("null")) {
                        Intent intent = new Intent(UserAccountSettingActivity.this, ForgetPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserAccountSettingActivity.this, FirstCompletionUser.class);
                        startActivity(intent);

                    }
                }else{
                    SYSDiaLogUtils.showErrorDialog(UserAccountSettingActivity.this,"错误","请先绑定手机以成为正式用户","好的",false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showError(BindErrorMessage message){
        // Each bind error posted on the bus is shown to the user as a toast on the main thread.
        Tools.ShowSuccessToast(this,message.getMessage(),false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the phone number after any returning activity, whatever the request or result
        // code, with the same 11-character check used in initView.
        String phoneNum = DBTools.getNowUser().getPhoneNum();
        phone.setText(phoneNum.length()==11?phoneNum:"未绑定");
    }

    /**
     * Creates the API object for APP_ID with signature checking turned on and registers the id
     * with WeChat; it must run before sendReq is called.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        wxapi.registerApp(APP_ID);
    }
}
