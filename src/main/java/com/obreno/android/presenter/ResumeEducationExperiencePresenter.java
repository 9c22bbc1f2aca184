/*
 * Fetches the teacher's education entries and hands them to the view for display, without a
 * progress dialog or a connectivity check.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.EducationInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeEducationExperienceContract;

import java.util.List;

public class ResumeEducationExperiencePresenter extends BasePresent<ResumeEducationExperienceContract.View> implements ResumeEducationExperienceContract.Presenter {


    @Override
    public void getEducationList() {

        HttpRequestModel.getTeacherEducationList(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // Only a 200 response with a non-null list reaches refreshEducationList; other
                // codes and transport failures leave the view's current list in place and show the
                // user nothing.
                if (responseObj.getCode() == 200) {
                    List<EducationInfo> educationInfoList = (List<EducationInfo>) responseObj.getData();
                    // An empty list still passes this check, so the view is refreshed with no
                    // entries.
                    if (educationInfoList != null && mView != null) {
                        mView.refreshEducationList(educationInfoList);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
}
