/*
 * Declares a presenter that loads the user's info and a View that is refreshed with the resulting
 * UserInfo.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.UserInfo;

public interface PersonCentralContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getUserInfo();
    }

    interface View extends BaseContract.BaseView {

        void refreshView(UserInfo userInfo);
    }
}
