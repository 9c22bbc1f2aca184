/*
 * Declares a presenter that checks the app version and a View that receives a VersionInfo or an
 * error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.VersionInfo;

public interface SettingContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void checkAppVersion();
    }

    interface View extends BaseContract.BaseView {

        void updateApp(VersionInfo versionInfo);

        void showError();
    }
}
