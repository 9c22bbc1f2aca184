/*
 * Declares the presenter and View for a shared detail page. The presenter requests a pay order,
 * updates a listen entry or applies for a position, and the View reloads its web content, takes a
 * WxPayRequest, confirms an appointment or shows a message.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.WxPayRequest;

public interface ShareDetailContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getWxPayOrder(String orderNo, double price);

        /**
         * This takes three strings, with no listener name or phone, unlike
         * CourseDetailContract.updateListen.
         */
        void updateListen(String coursesId,String companySchedule,String coursesScheduleStatus);

        void applyPosition(String id);
    }

    interface View extends BaseContract.BaseView {

        void reloadWeb();
        void applyOrder(WxPayRequest wxResult);
        void appointmentSuccess();

        void showMessage(String message);
    }
}
