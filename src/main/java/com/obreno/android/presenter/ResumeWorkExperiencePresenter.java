/*
 * Fetches the teacher's work-experience list and passes it to the view. It toasts the server's
 * info text on a non-200 code and a fixed message on a transport failure. No progress dialog or
 * connectivity check is used.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.ExperienceInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeWorkExperienceContract;
import com.obreno.android.util.ToastUtil;

import java.util.List;

public class ResumeWorkExperiencePresenter extends BasePresent<ResumeWorkExperienceContract.View> implements ResumeWorkExperienceContract.Presenter {

    @Override
    public void getTeacherExperienceList() {
        HttpRequestModel.getTeacherExperienceList(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                if (responseObj.getCode() == 200) {
                    if (mView != null) {
                        // The list is passed without a null check, so refreshView must accept null
                        // when a 200 response carries no data.
                        List<ExperienceInfo> experienceList = (List<ExperienceInfo>) responseObj.getData();
                        mView.refreshView(experienceList);
                    }
                } else {
                    ToastUtil.showSingleToast(responseObj.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络服务异常，请稍后重试!");
            }
        });
    }
}
