/*
 * Declares a presenter that adds, updates or deletes one ExperienceInfo. Its View offers only
 * complete(), with no separate error callback.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.ExperienceInfo;

public interface ResumeWorkExperienceEditContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void addTeacherExperience(ExperienceInfo experienceInfo);

        void updateTeacherExperience(ExperienceInfo experienceInfo);

        void deleteTeacherExperience(ExperienceInfo experienceInfo);
    }

    interface View extends BaseContract.BaseView {

        void complete();
    }
}
