/*
 * Declares the presenter and View for a resume's basic info form. The presenter loads each option
 * list separately and saves a ResumeInfo, and each loader has its own show callback on the View,
 * with complete left for the update.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.ResumeInfo;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;

import java.util.List;

public interface ResumeBasicInfoContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getEducation();

        void getExperience();

        void getCourseType();

        /**
         * This is the only loader here that takes an argument, and userGDDS is passed through as
         * given.
         */
        void getSalaryLevel(boolean userGDDS);

        void getArea();

        void updateResume(ResumeInfo resumeInfo);
    }

    interface View extends BaseContract.BaseView {

        void showEducation(List<BaseDict> list);

        void showExperience(List<BaseDict> list);

        /**
         * Course types and areas arrive as db entity lists rather than as BaseDict lists like the
         * other options.
         */
        void showCourseType(List<CourseTypeEntity> list);

        void showSalaryLevel(List<BaseDict> list);

        void showArea(List<AreaEntity> list);

        void refreshView(List<BaseDict> list);

        void complete();
    }
}
