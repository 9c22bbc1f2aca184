/*
 * Loads one page of interview invitations and delivers it to the view either as a replacement list
 * or as an appended page. The two flags pick the mode: a plain first load opens the progress
 * dialog, while refresh and load-more calls skip it. Each path calls a view method when mView is
 * non-null: offline, error codes and transport failures call showError(), and a 200 response with
 * data calls loadMore or configInterviewMessage.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.InterviewMessageDetail;
import com.obreno.android.bean.InterviewMessageList;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeInterviewContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

import java.util.List;

public class ResumeInterviewPresenter extends BasePresent<ResumeInterviewContract.View> implements ResumeInterviewContract.Presenter {

    @Override
    public void getInvitationList(final String pageIndex, final String pageSize, final boolean isRefresh, final boolean isLoadMore) {

        // Unlike the other presenters' offline checks, this one also calls showError() on the view
        // before returning, even though no request is sent.
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常, 请检查网络设置!");
            if (mView != null) {
                mView.showError();
            }
            return;
        }
        // Example: isRefresh=false and isLoadMore=false is a first load and opens the dialog;
        // either flag true skips it. Both callbacks still call dismissProgressDialog in every
        // mode.
        if (!isRefresh && !isLoadMore) {
            showProgressDialog();
        }
        HttpRequestModel.getInvitationList(pageIndex, pageSize, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // A 200 response with null data is handled like an error code: the server's info
                // text is toasted and showError() is called.
                if (responseObj.getCode() == 200 && responseObj.getData() != null) {
                    InterviewMessageList interviewMessageList = (InterviewMessageList) responseObj.getData();
                    List<InterviewMessageDetail> interviewMessageDetailList = interviewMessageList.getDatalist();
                    if (mView != null) {
                        // isLoadMore alone decides append versus replace; a refresh, like a first
                        // load, replaces the list.
                        if (isLoadMore) {
                            mView.loadMore(interviewMessageDetailList);
                        } else {
                            mView.configInterviewMessage(interviewMessageDetailList);
                        }
                    }
                } else {
                    ToastUtil.showSingleToast(responseObj.getInfo());
                    if (mView != null) {
                        mView.showError();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络繁忙, 请稍后在试!");
                if (mView != null) {
                    mView.showError();
                }
                dismissProgressDialog();
            }
        });

    }
}
