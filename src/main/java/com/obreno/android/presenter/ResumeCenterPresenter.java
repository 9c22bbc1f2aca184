/*
 * Loads the user's resume summary and asks the server to refresh the resume, both through
 * HttpRequestModel with a DisposeDataListener callback. Each method first checks connectivity with
 * ConnectionManager. When offline, it shows a toast and returns without opening the progress
 * dialog or sending a request. Otherwise it opens the progress dialog inherited from BasePresent,
 * and both the success and the failure callback dismiss it.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.ResumeInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeCenterContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

public class ResumeCenterPresenter extends BasePresent<ResumeCenterContract.View> implements ResumeCenterContract.Presenter {


    @Override
    public void getResumeInfo() {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络无连接，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.getResumeInfo(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // Only code 200 reaches the view; any other code is dropped without a toast, but
                // the dialog is still dismissed below.
                if (responseObj.getCode() == 200) {
                    ResumeInfo resumeInfo = (ResumeInfo) responseObj.getData();
                    // Casting a null payload yields null, so a 200 response without data leaves
                    // the view unchanged.
                    if (resumeInfo != null && mView != null) {
                        mView.configView(resumeInfo);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络连接异常，请稍后在试!");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void refreshResume() {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络无连接，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.refreshResume(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // Unlike getResumeInfo, the payload is ignored here and the code alone picks the
                // toast; a transport failure shows the same toast text as a non-200 code.
                if (responseObj.getCode() == 200) {
                    ToastUtil.showSingleToast("简历刷新成功!");
                } else {
                    ToastUtil.showSingleToast("简历刷新失败!");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("简历刷新失败!");
                dismissProgressDialog();
            }
        });
    }
}
