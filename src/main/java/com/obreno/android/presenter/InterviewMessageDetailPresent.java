/*
 * Loads one interview invitation by id and passes it to the view. getInvitation returns with a
 * toast when offline; otherwise it shows a progress dialog, requests the invitation, and dismisses
 * the dialog in both the success and failure callbacks. A 200 code with non-null data is cast to
 * InterviewMessageDetail and handed to configInterviewDetail, and any other reply toasts the
 * server's info message.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.InterviewMessageDetail;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.InterviewMessageDetailContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

public class InterviewMessageDetailPresent extends BasePresent<InterviewMessageDetailContract.View> implements InterviewMessageDetailContract.Presenter {
    @Override
    public void getInvitation(String invitationId) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常, 请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.getInvitation(invitationId, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200 && result.getData() != null){
                    InterviewMessageDetail detail = (InterviewMessageDetail) result.getData();
                    if (mView != null){
                        mView.configInterviewDetail(detail);
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
                // Dismissal sits after both branches, so the dialog closes whether or not the data
                // was usable.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络繁忙,请稍后在试!");
                dismissProgressDialog();
            }
        });
    }
}
