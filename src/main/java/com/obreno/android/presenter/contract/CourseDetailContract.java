/*
 * Declares the presenter and view pair for a course detail screen. The presenter is typed to this
 * View, and its methods return void, so any result has to come back through View callbacks such as
 * configView, appointmentSuccess or showError.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.CourseDetail;

public interface CourseDetailContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getCourseInfo(String trainId);

        /**
         * All five arguments are plain strings, and no format or range is expressed at this level.
         */
        void updateListen(String coursesId,String companySchedule,String courseScheduleStatus,String listenName,String listenTelephone);
    }

    interface View extends BaseContract.BaseView {

        void configView(CourseDetail courseDetail);

        void appointmentSuccess();

        void showError();
    }
}
