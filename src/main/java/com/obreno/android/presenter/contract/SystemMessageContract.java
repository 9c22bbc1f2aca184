/*
 * Declares a presenter that loads system messages, with a boolean argument passed through as
 * given, and a View that receives a SystemMessageBean list or an error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.SystemMessageBean;

import java.util.List;

public interface SystemMessageContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getSystemMessage(boolean resp);
    }

    interface View extends BaseContract.BaseView {

        void configSystemMessage(List<SystemMessageBean> messageList);

        void showError();
    }
}
