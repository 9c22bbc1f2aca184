/*
 * Receives WeChat's replies to authorisation and share requests and routes each one to the app's
 * server, local storage and the next screen. onCreate hands the launch intent and this activity,
 * as the event handler, to the shared WXHelper, and the replies then arrive in onResp. Auth
 * replies are split by their state string: a settings bind posts the code on a background thread,
 * and login or bind go through HttpRequestModel callbacks. Results reach other screens as EventBus
 * events and the stored "userInfo" and "userInfo_temp" objects. Every path ends by finishing this
 * activity, which has no screen of its own.
 */
package com.obreno.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.obreno.android.Events.BindErrorMessage;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.common.wx.WXHelper;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 微信回调界面，处理微信授权登录、绑定和分享的结果
 * 类名只能为WXEntryActivity，并且包名也必须符合微信的规范
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run on every creation, because the reply is read from the launching intent and this
        // class only gets it through onResp.
        WXHelper.getInstance().init(this,getIntent(),this);
    }
    /**
     * Requests sent from WeChat to the app are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any reply that is not an auth reply is treated as a share result in the else branch.
        if (resp instanceof SendAuth.Resp) {
            // 微信授权登录
            String code = ((SendAuth.Resp) resp).code;
            String state = ((SendAuth.Resp) resp).state;/*随机生成的字符*/
            LogUtils.d("code: " + code + "  state: " + state);
            // An empty code means no authorisation was granted, so nothing is sent to the server.
            if (TextUtils.isEmpty(code)) {
                //返回
                this.finish();
                return;
            }
            // Part B's account settings ask with a random state ending in "settings": the code goes
            // to part B's server in the session, a refusal is shown there and a bind refreshes the
            // stored user.
            if (WXHelper.getInstance().randomIsSame(state) && state.endsWith("settings")) {
                // PutMessage is called synchronously here, so the request runs on a worker thread
                // to keep network access off the main thread.
                new Thread(() -> {
                    try {
                        JsonObject body = new JsonObject();
                        body.addProperty("code", code);
                        // A reply without a "result" field makes getString throw, and the catch
                        // below then posts the generic failure message.
                        JSONObject result = new JSONObject(MyUntil.get().PutMessage(getString(R.string.apeUrl) + "/api/user/wechat", body.toString()));
                        if (result.getString("result").equals("true")) {
                            MyUntil.get().saveUserInfoWhenLogin(WXEntryActivity.this);
                        } else {
                            EventBus.getDefault().post(new BindErrorMessage(result.getString("message")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new BindErrorMessage("绑定失败，请稍后重试"));
                    }
                    // Runs after success, server refusal or exception alike, and goes back to the
                    // UI thread because finish belongs on the main thread.
                    runOnUiThread(WXEntryActivity.this::finish);
                }).start();
                return;
            }
            if (WXHelper.getInstance().randomIsSame(state)) {
                // "login" is tested before "bind", so a state containing both is handled as a
                // login.
                if (state.contains("login")){
                    //登录
                    HttpRequestModel.wxLogin(code, new DisposeDataListener() {
                        @Override
                        public void onSuccess(BaseBean rsp) {
                            // Only code 200 counts as success; any other code shows the server's
                            // info text and closes.
                            if (rsp.getCode() == 200) {
                                LoginInfo loginInfo = (LoginInfo) rsp.getData();
                                //先将用户信息存在缓存中
                                SharePreferenceUtil.getInstance().putObject("userInfo_temp", loginInfo);
                                if (loginInfo != null) {
                                    if (loginInfo.isPhoneBinded()) {//已绑定
                                        SharePreferenceUtil.getInstance().putObject("userInfo", loginInfo);
                                        // Alias is the user id with hyphens turned into
                                        // underscores, e.g. "a1-b2" becomes "a1_b2"; 1009 is the
                                        // sequence number passed with the request.
                                        JPushInterface.setAlias(AppUtil.getAppContext(), 1009, loginInfo.getUserId().replace("-", "_"));
                                        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {//未绑定
                                        Intent i = new Intent(WXEntryActivity.this, LoginActivity.class);
                                        // These extras tell LoginActivity that the WeChat account
                                        // still needs a phone bound and that it was opened from
                                        // here.
                                        i.putExtra("bindPhone", false);
                                        i.putExtra("from","WXEntryActivity");
                                        startActivity(i);
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            }
                            else {
                                ToastUtil.showSingleToast(rsp.getInfo());
                                WXEntryActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            WXEntryActivity.this.finish();
                        }
                    });
                }else if (state.contains("bind")){
                    //绑定微信号
                    HttpRequestModel.bindWx(code,new DisposeDataListener() {
                        @Override
                        public void onSuccess(BaseBean rsp) {
                            if (rsp.getCode()==200){
                                // This reads the copy cached by an earlier login response, if
                                // any. It then moves to userInfo; a phone login has none and its
                                // userInfo stays. The temporary key never outlives a successful bind.
                                LoginInfo loginInfo = SharePreferenceUtil.getInstance().getObject("userInfo_temp",LoginInfo.class);
                                if (loginInfo != null) {
                                    //重新设置极光推送别名
                                    JPushInterface.setAlias(AppUtil.getAppContext(), 1009,loginInfo.getUserId().replace("-", "_"));
                                    SharePreferenceUtil.getInstance().putObject("userInfo",loginInfo);
                                }
                                SharePreferenceUtil.getInstance().remove("userInfo_temp");
                                // Event 1011 carries "0" for a successful bind and "1" (below) for
                                // a server refusal; a network failure posts no event.
                                EventBus.getDefault().post(new MessageEvent(1011,"0"));
                                WXEntryActivity.this.finish();
                            }else {
                                EventBus.getDefault().post(new MessageEvent(1011,"1"));
                                ToastUtil.showSingleToast(rsp.getInfo());
                                WXEntryActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            WXEntryActivity.this.finish();
                        }
                    });
                } else {
                    // A matching state that names neither login nor bind is dropped without any
                    // request.
                    finish();
                }
                return;
            }
            // Reached when randomIsSame rejects the state, so the code is never sent to the
            // server.
            finish();
        }else {//分享
            switch (resp.errCode){
                // A general error shows no message and falls through to the finish after the
                // switch.
                case BaseResp.ErrCode.ERR_COMM:
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showSingleToast("分享取消!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.showSingleToast("分享拒绝!");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtil.showSingleToast("分享成功！");
                    finish();
                    break;
            }
            // Closes the activity for every share result, including codes not listed in the
            // switch.
            finish();
        }
    }

}
