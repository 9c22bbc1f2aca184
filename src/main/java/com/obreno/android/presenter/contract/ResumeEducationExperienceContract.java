/*
 * Declares a presenter that loads education records and a View that refreshes itself with the
 * resulting EducationInfo list.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.EducationInfo;

import java.util.List;

public interface ResumeEducationExperienceContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getEducationList();
    }

    interface View extends BaseContract.BaseView {

        void refreshEducationList(List<EducationInfo> educationInfoList);
    }
}
