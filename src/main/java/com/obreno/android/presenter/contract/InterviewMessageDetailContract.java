/*
 * Declares a presenter that fetches one message by its id and a View that receives the resulting
 * InterviewMessageDetail; no error callback is declared here.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.InterviewMessageDetail;

public interface InterviewMessageDetailContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getInvitation(String messageId);
    }

    interface View extends BaseContract.BaseView {

        void configInterviewDetail(InterviewMessageDetail interviewMessageDetail);
    }
}
