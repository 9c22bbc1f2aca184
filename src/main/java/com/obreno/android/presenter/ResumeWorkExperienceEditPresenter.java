/*
 * Deletes, updates or adds a single work-experience entry of the teacher's resume through
 * HttpRequestModel. Each method opens the progress dialog, and both callbacks dismiss it before
 * anything else. On a response, complete() is called only for code 200 with a non-null mView, and
 * the server's info text is toasted whatever the code. Unlike the education editor, a non-200 code
 * does not call showError().
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.ExperienceInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeWorkExperienceEditContract;
import com.obreno.android.util.ToastUtil;

public class ResumeWorkExperienceEditPresenter extends BasePresent<ResumeWorkExperienceEditContract.View> implements ResumeWorkExperienceEditContract.Presenter {

    @Override
    public void deleteTeacherExperience(ExperienceInfo experienceInfo) {
        showProgressDialog();
        HttpRequestModel.deleteTeacherExperience(experienceInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                dismissProgressDialog();
                // Any non-200 code leaves the view untouched, so the toast below is the only
                // feedback for that case.
                if (responseObj.getCode() == 200 && mView != null) {
                    mView.complete();
                }
                ToastUtil.showSingleToast(responseObj.getInfo());
            }

            // A transport failure only closes the dialog and makes no toast or view call.
            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void updateTeacherExperience(ExperienceInfo experienceInfo) {
        // Same flow as deleteTeacherExperience; only the endpoint differs.
        showProgressDialog();
        HttpRequestModel.updateTeacherExperience(experienceInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                dismissProgressDialog();
                if (responseObj.getCode() == 200 && mView != null) {
                    mView.complete();
                }
                ToastUtil.showSingleToast(responseObj.getInfo());
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void addTeacherExperience(ExperienceInfo experienceInfo) {
        // Same flow again for a new entry; complete() on code 200 is the view's only success
        // signal.
        showProgressDialog();
        HttpRequestModel.addTeacherExperience(experienceInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                dismissProgressDialog();
                if (responseObj.getCode() == 200 && mView != null) {
                    mView.complete();
                }
                ToastUtil.showSingleToast(responseObj.getInfo());
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
            }
        });
    }
}
