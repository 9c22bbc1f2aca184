/*
 * Fetches the system message list and hands its data list to the view. A refresh skips the
 * progress dialog; offline calls and request failures both call showError.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.SystemMessageList;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.SystemMessageContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

public class SystemMessagePresenter extends BasePresent<SystemMessageContract.View> implements SystemMessageContract.Presenter {


    @Override
    public void getSystemMessage(boolean refresh) {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常, 请检查网络设置!");
            if (mView != null) {
                mView.showError();
            }
            return;
        }

        // A refresh uses the view's own indicator, so only a first load opens the dialog.
        if (!refresh)
            showProgressDialog();
        HttpRequestModel.getMsgList(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success needs both a 200 code and non-null data; a 200 reply with null data
                // falls into the else branch and toasts the server's info text.
                if (result.getCode() == 200 && result.getData() != null) {
                    SystemMessageList data = (SystemMessageList) result.getData();
                    if (mView != null) {
                        mView.configSystemMessage(data.getDatalist());
                    }
                } else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null) {
                    mView.showError();
                }
                ToastUtil.showSingleToast("网络繁忙, 请稍后在试!");
                dismissProgressDialog();
            }
        });

    }
}
