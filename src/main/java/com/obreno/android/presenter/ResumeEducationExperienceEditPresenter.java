/*
 * Adds, updates and deletes one education entry of the teacher's resume, and supplies the list of
 * education levels for the edit form. The three write methods share one pattern. Each opens the
 * progress dialog, sends the EducationInfo through HttpRequestModel and dismisses the dialog in
 * either callback. On a response it then calls complete() on code 200 or showError() otherwise,
 * and toasts the server's info text. getEducation reads a cached list from SharePreferenceUtil
 * under education_type_key and goes to the network only when that cache is null or empty, storing
 * the server's list under the same key.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.EducationInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeEducationExperienceEditContract;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;

import java.util.List;

public class ResumeEducationExperienceEditPresenter extends BasePresent<ResumeEducationExperienceEditContract.View> implements ResumeEducationExperienceEditContract.Presenter {


    @Override
    public void addTeacherEducation(EducationInfo educationInfo) {
        showProgressDialog();
        HttpRequestModel.addTeacherEducation(educationInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // The dialog is dismissed before the view check, so it closes even when mView is
                // null; the server's info text is toasted for success and error codes alike.
                dismissProgressDialog();
                if (mView != null) {
                    if (responseObj.getCode() == 200) {
                        mView.complete();
                    } else {
                        mView.showError();
                    }
                }
                ToastUtil.showSingleToast(responseObj.getInfo());
            }

            // A transport failure toasts a fixed message but calls neither complete() nor
            // showError(), so the view keeps its current state.
            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络繁忙，请稍后重试");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void updateTeacherEducation(EducationInfo educationInfo) {
        showProgressDialog();
        HttpRequestModel.updateTeacherEducation(educationInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                dismissProgressDialog();
                if (mView != null) {
                    if (responseObj.getCode() == 200) {
                        mView.complete();
                    } else {
                        mView.showError();
                    }
                }
                ToastUtil.showSingleToast(responseObj.getInfo());
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
                ToastUtil.showSingleToast("网络繁忙，请稍后重试");
            }
        });
    }

    @Override
    public void deleteTeacherEducation(EducationInfo educationInfo) {
        showProgressDialog();
        HttpRequestModel.deleteTeacherEducation(educationInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                dismissProgressDialog();
                if (mView != null) {
                    if (responseObj.getCode() == 200) {
                        mView.complete();
                    } else {
                        mView.showError();
                    }
                }
                ToastUtil.showSingleToast(responseObj.getInfo());
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
                ToastUtil.showSingleToast("网络繁忙，请稍后重试");
            }
        });
    }

    @Override
    public void getEducation() {
        // A null or empty result is treated as a cache miss by the check below.
        List<BaseDict> educationList = SharePreferenceUtil.getInstance().getObjectList("education_type_key", BaseDict.class);

        if (educationList == null || educationList.isEmpty()) {
            // No progress dialog is opened for this lookup, unlike the write methods.
            HttpRequestModel.getDictEducation(new DisposeDataListener() {
                @Override
                public void onSuccess(BaseBean responseObj) {
                    if (responseObj.getCode() == 200) {
                        if (mView != null) {
                            // The list is cached only while mView is non-null, so a response
                            // arriving after the view is cleared is neither shown nor stored, and
                            // the next call fetches again.
                            mView.showEducation((List<BaseDict>) responseObj.getData());
                            SharePreferenceUtil.getInstance().putObject("education_type_key", responseObj.getData());
                        }
                    } else {
                        ToastUtil.showSingleToast(responseObj.getInfo());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtil.showSingleToast("服务异常，请稍后重试!");
                }
            });
        } else {
            // On a cache hit the stored list is shown at once and no request is made, so this
            // method does not refresh a filled cache.
            if (mView != null) {
                mView.showEducation(educationList);
            }
        }

    }
}
