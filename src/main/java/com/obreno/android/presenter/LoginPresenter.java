/*
 * Handles login, SMS code requests and phone binding against the server. login needs a connection
 * and wraps its request in a progress dialog. On a 200 reply with a LoginInfo, it records the
 * session in shared preferences, registers a push alias for the user, tells the view, and posts a
 * sticky event carrying the LoginInfo. getVerificationCode and bindPhone send their requests
 * without a connectivity check or dialog, and report only through toasts or the view callback.
 */
package com.obreno.android.presenter;

import cn.jpush.android.api.JPushInterface;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.BindPhoneBean;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.LoginContract;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresent<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void login(String mobileNumber, String password) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.login(mobileNumber, password, "1", new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    LoginInfo info = (LoginInfo) result.getData();
                    if (null != info){
                        // These preference writes come before the view callback and the event, so
                        // anything those trigger can already read the "userInfo" object and the
                        // "normal" flag.
                        SharePreferenceUtil.getInstance().putBoolean("normal", true);
                        // The alias is the user id with each hyphen turned into an underscore, so
                        // "a1-b2-c3" becomes "a1_b2_c3". 1009 is passed as the sequence argument
                        // of the alias request.
                        JPushInterface.setAlias(AppUtil.getAppContext(), 1009, info.getUserId().replace("-","_"));
                        SharePreferenceUtil.getInstance().putObject("userInfo", info);
                        if (mView != null){
                            mView.loginSuccess((LoginInfo) result.getData());
                        }
                        // postSticky keeps the event in EventBus, so a subscriber that registers
                        // after login still receives this LoginInfo under code 1026.
                        EventBus.getDefault().postSticky(new MessageEvent(1026,info));
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
                // A 200 reply with null data sends nothing to the view and sets no preferences,
                // but still reaches this dismissal.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("服务异常，请稍后重试");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void getVerificationCode(String mobile) {
        HttpRequestModel.sendSms(mobile, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                // A null result is ignored without any message. A sent code requires both a 200
                // code and non-null data; otherwise the server's info message is shown.
                if (null != result){
                    if (result.getCode() == 200 && null != result.getData()){
                        ToastUtil.showSingleToast("验证码已发送，请输入验证码");
                    }else {
                        ToastUtil.showSingleToast(result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("服务异常，请稍后在试！");
            }
        });
    }

    @Override
    public void bindPhone(String smsCode, String mobile) {
        // The arguments go to the request in the order mobile, smsCode, which is the reverse of
        // this method's parameter order.
        HttpRequestModel.bindPhone(mobile, smsCode, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    if (mView != null){
                        mView.bindPhoneSuccess((BindPhoneBean) result.getData());
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("请检查网络");
            }
        });
    }
}
