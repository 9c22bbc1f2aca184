/*
 * Declares the login presenter and View: code request, phone login and phone binding, with success
 * callbacks for login and binding only.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.BindPhoneBean;
import com.obreno.android.bean.LoginInfo;

public interface LoginContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getVerificationCode(String phone);

        void login(String phone, String code);

        /**
         * Binding takes an openId with the phone, and its success callback gets a BindPhoneBean,
         * separate from the LoginInfo of a normal login.
         */
        void bindPhone(String phone, String openId);
    }

    interface View extends BaseContract.BaseView {

        void loginSuccess(LoginInfo loginInfo);

        void bindPhoneSuccess(BindPhoneBean bindPhoneBean);

    }


}
