/*
 * Loads a course's details and submits a listening appointment for the course-detail view. Each
 * method checks connectivity first and, when offline, only shows a toast and returns before any
 * dialog or request. Otherwise it shows the inherited progress dialog, calls HttpRequestModel, and
 * dismisses the dialog in both callbacks. A response code of 200 counts as success; any other code
 * or a transport failure is reported as an error, and every view call is skipped while mView is
 * null.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.CourseDetail;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.CourseDetailContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.ToastUtil;

public class CourseDetailPresenter extends BasePresent<CourseDetailContract.View> implements CourseDetailContract.Presenter {


    @Override
    public void getCourseInfo(String courseUrl) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("当前无网络，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.getCourseInfo(courseUrl, new DisposeDataListener<CourseDetail>() {
            @Override
            public void onSuccess(BaseBean<CourseDetail> baseBean) {
                int code = baseBean.getCode();
                // On a non-200 code, the server's info toast and showError happen only while a
                // view is attached.
                if (code==200){
                    if (mView!=null)
                        mView.configView(baseBean.getData());
                }else {
                    if (mView!=null){
                        ToastUtil.showSingleToast(baseBean.getInfo());
                        mView.showError();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reason) {
                ToastUtil.showSingleToast("网络服务异常，请稍后重试!");
                if (mView!=null)
                    mView.showError();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void updateListen(String courseUrl,String phone,String buyDate,String buyTime,String remark) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.updateListen("", phone, buyDate, buyTime, remark, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                int code = baseBean.getCode();
                // Success tells the view the appointment went through and logs the returned data;
                // a non-200 code shows the server's info even with no view attached, and neither
                // error path calls showError.
                if (code==200){
                    if (mView!=null){
                        mView.appointmentSuccess();
                        LogUtils.e(baseBean.getData()+"");
                    }
                }else {
                    ToastUtil.showSingleToast(baseBean.getInfo());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reason) {
                ToastUtil.showSingleToast("服务异常，请稍后重试!");
                dismissProgressDialog();
            }
        });
    }
}
