/*
 * Declares a presenter that pages through invitations filtered by status and time, and a View that
 * receives lists of InterviewMessageDetail or an error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.InterviewMessageDetail;

import java.util.List;

public interface ResumeInterviewContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * The View has separate callbacks for a first list and for further items, which lines up
         * with the isLoadMore flag.
         */
        void getInvitationList(String invitationStatus, String interviewTime, boolean showLoading, boolean isLoadMore);

    }

    interface View extends BaseContract.BaseView {

        void configInterviewMessage(List<InterviewMessageDetail> list);

        void loadMore(List<InterviewMessageDetail> list);

        void showError();
    }
}
