/*
 * Declares a presenter that fetches or refreshes a resume; both calls share the single configView
 * callback that takes a ResumeInfo.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.ResumeInfo;

public interface ResumeCenterContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getResumeInfo();

        void refreshResume();
    }

    interface View extends BaseContract.BaseView {

        void configView(ResumeInfo resumeInfo);
    }
}
