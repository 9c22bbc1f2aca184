/*
 * Backs the profile detail screen: it loads the user's profile, uploads a new head image, starts
 * WeChat authorization for account binding, and saves edited profile fields. Each server call goes
 * through HttpRequestModel with a DisposeDataListener and reports through toasts and the view. The
 * upload and the profile save also post EventBus events carrying the new head image URL or
 * nickname.
 */
package com.obreno.android.presenter;

import android.content.Context;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.UploadImg;
import com.obreno.android.bean.UserInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.common.wx.WXHelper;
import com.obreno.android.presenter.contract.PersonDetailContract;
import com.obreno.android.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PersonDetailPresenter extends BasePresent<PersonDetailContract.View> implements PersonDetailContract.Presenter {
    @Override
    public void getUserInfo() {
        HttpRequestModel.getUserInfo(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    UserInfo info = (UserInfo) result.getData();
                    if (mView != null){
                        mView.configView(info);
                    }
                }else {
                    // Unlike PersonCenterPresenter, a non-200 reply here shows the same toast as a
                    // failed request.
                    ToastUtil.showSingleToast("网络服务异常，请稍后重试!");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络服务异常，请稍后重试!");
            }
        });
    }

    @Override
    public void updateUserHeadImg(File file) {
        HttpRequestModel.updateHeadImage(file, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    UploadImg info = (UploadImg) result.getData();
                    // This event uses code 1026, the same code LoginPresenter posts with a
                    // LoginInfo; here the payload is the head image URL string. It is posted
                    // non-sticky, so only subscribers registered at this moment receive it.
                    EventBus.getDefault().post(new MessageEvent(1026,info.getHeadImgUrl()));
                    if (mView != null){
                        mView.refreshHeadImg(info.getHeadImgUrl());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络错误，上传失败，请稍后重试");
            }
        });
    }

    @Override
    public void bindWx(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string comes from WXHelper.generateRandom with a "bind" argument, and the
        // WeChat SDK returns the state with the authorization response.
        req.state = WXHelper.getInstance().generateRandom("bind");
        // sendReq returns false when the request cannot be handed to WeChat, and that is the only
        // outcome handled here. The authorization result is not received by this class.
        if (!WXHelper.getInstance().registerWX(context).sendReq(req)) {
            ToastUtil.showSingleToast("无法发起微信授权");
        }
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        HttpRequestModel.updatePersonInfo(info, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    ToastUtil.showSingleToast(result.getInfo());
                    // The nickname comes from the info argument captured by the callback, not from
                    // the server reply, and is posted under code 1027.
                    EventBus.getDefault().post(new MessageEvent(1027,info.getNickName()));
                    if (mView != null){
                        mView.updateUserSuccess();
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络错误，请稍后重试");
            }
        });
    }
}
