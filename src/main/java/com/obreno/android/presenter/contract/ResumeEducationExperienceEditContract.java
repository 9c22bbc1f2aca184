/*
 * Declares the presenter and View for editing one education entry. The presenter loads education
 * options and adds, updates or deletes an EducationInfo, and the View gets the options, a
 * completion signal or an error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.EducationInfo;

import java.util.List;

public interface ResumeEducationExperienceEditContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getEducation();

        /**
         * Add, update and delete each take a whole EducationInfo, and the View offers one
         * complete() for all three.
         */
        void addTeacherEducation(EducationInfo educationInfo);

        void updateTeacherEducation(EducationInfo educationInfo);

        void deleteTeacherEducation(EducationInfo educationInfo);
    }

    interface View extends BaseContract.BaseView {

        void showEducation(List<BaseDict> list);

        void complete();

        void showError();
    }
}
