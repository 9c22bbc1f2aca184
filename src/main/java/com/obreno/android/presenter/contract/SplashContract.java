/*
 * Declares a startup presenter with separate version and launch ad requests, and a View with a
 * callback for each result plus a version error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.LaunchImage;
import com.obreno.android.bean.VersionInfo;

public interface SplashContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getVersion();
        void getLaunchAd();
    }

    interface View extends BaseContract.BaseView {

        void notifyCheckVersionResult(VersionInfo versionInfo);
        void loadImage(LaunchImage launchImage);
        void showVersionError();
    }
}
