/*
 * Declares a presenter that loads work experience records and a View refreshed with the resulting
 * ExperienceInfo list.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.ExperienceInfo;

import java.util.List;

public interface ResumeWorkExperienceContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getTeacherExperienceList();

    }

    interface View extends BaseContract.BaseView {

        void refreshView(List<ExperienceInfo> list);
    }
}
