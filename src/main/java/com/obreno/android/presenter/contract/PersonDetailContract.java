/*
 * Declares the presenter and View for editing a user profile: loading and updating UserInfo,
 * uploading a head image File, and bindWx. Results return through configView, refreshHeadImg,
 * updateUserSuccess or showError.
 */
package com.obreno.android.presenter.contract;

import android.content.Context;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.UserInfo;

import java.io.File;

public interface PersonDetailContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getUserInfo();

        void updateUserInfo(UserInfo userInfo);

        void updateUserHeadImg(File file);

        /**
         * This is the only presenter method in this contract that needs an Android Context.
         */
        void bindWx(Context context);

    }

    interface View extends BaseContract.BaseView {

        void configView(UserInfo userInfo);

        void refreshHeadImg(String headimgUrl);

        void updateUserSuccess();

        void showError();
    }
}
