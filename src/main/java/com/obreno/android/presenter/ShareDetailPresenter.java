/*
 * Sends three user actions from the share detail screen to the server through HttpRequestModel:
 * booking a trial, applying for a training position and requesting a WeChat Pay order. Each method
 * returns early with a toast when there is no connection, so no dialog opens and no request goes
 * out. Replies arrive in a DisposeDataListener, where code 200 means success and any other code
 * carries a message in getInfo. mView is checked before each use because the view may be gone by
 * the time a reply arrives.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.WxPayRequest;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ShareDetailContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

/**
 * Presenter for the share detail screen. All requests share one pattern: a connectivity check,
 * then a progress dialog that every callback path closes.
 */
public class ShareDetailPresenter extends BasePresent<ShareDetailContract.View> implements ShareDetailContract.Presenter {
    /** Books a trial at the organisation {@code orgId} for the user; the panel has no name or course. */
    @Override
    public void updateListen(String orgId, String userId, String phone) {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置!");
            return;
        }
        showProgressDialog();
        // The two empty strings fill the fourth and fifth request arguments; a non-200 code shows
        // the server's info text on the view instead of confirming the booking.
        HttpRequestModel.updateListen(orgId, userId, phone, "", "", new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (mView != null) {
                    if (result.getCode() == 200) {
                        mView.appointmentSuccess();
                    } else {
                        mView.showMessage(result.getInfo());
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Network failures go to a global toast rather than the view, so they show whether
                // or not a view is attached.
                ToastUtil.showSingleToast("服务异常，请稍后重试!");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void applyPosition(String trainId) {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.applyPosition(trainId, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                // On code 200 the view reloads its web content before showing the server message;
                // on any other code only the message is shown.
                if (result.getCode() == 200){
                    if (mView != null){
                        mView.reloadWeb();
                        mView.showMessage(result.getInfo());
                    }
                }else {
                    if (mView != null) {
                        mView.showMessage(result.getInfo());
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("服务异常，请稍后重试!");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void getWxPayOrder(String type, double money) {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.getWxPay(type, money, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                // getData is cast to WxPayRequest only on code 200 and handed to the view's
                // applyOrder; a non-200 reply goes to a toast, so it shows even if the view is
                // gone.
                if (result.getCode() == 200) {
                    if (mView != null) {
                        mView.applyOrder((WxPayRequest) result.getData());
                    }
                } else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                // The failure text here is specific to fetching the order, unlike the generic
                // message used by the other two requests.
                ToastUtil.showSingleToast("获取订单失败，请稍后重试!");
                dismissProgressDialog();
            }
        });
    }
}
