/*
 * Feeds the splash screen with two server results: version info for an update check and a launch
 * advertisement image. Neither request opens a progress dialog. getVersion reports every failed
 * outcome to the view through showVersionError, except a missing connection, which only shows a
 * toast; getLaunchAd ignores all failures.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.LaunchImage;
import com.obreno.android.bean.VersionInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.SplashContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

import java.util.List;

public class SplashPresenter extends BasePresent<SplashContract.View> implements SplashContract.Presenter {

    @Override
    public void getVersion() {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络服务异常，请检查网络设置!");
            return;
        }
        HttpRequestModel.getVersion(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200) {
                    if (mView != null) {
                        mView.notifyCheckVersionResult((VersionInfo) result.getData());
                    }
                } else {
                    if (mView != null)
                        mView.showVersionError();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null)
                    mView.showVersionError();
            }
        });
    }

    @Override
    public void getLaunchAd() {
        // There is no connectivity check here: an offline call just ends in onFailure, which does
        // nothing, so the splash continues without an image.
        HttpRequestModel.getAppLaunchAd(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    if (mView != null) {
                        // Only the first image of a non-empty list is shown; a null or empty list
                        // leaves the view untouched.
                        List<LaunchImage> data = (List<LaunchImage>) result.getData();
                        if (data != null && !data.isEmpty()){
                            mView.loadImage(data.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
}
