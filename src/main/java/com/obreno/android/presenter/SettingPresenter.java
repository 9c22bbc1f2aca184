/*
 * Checks with the server for a newer app version and hands the returned VersionInfo to the view.
 * It returns early with a toast when ConnectionManager reports no network, and otherwise sends the
 * request without a progress dialog.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.VersionInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.SettingContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

public class SettingPresenter extends BasePresent<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void checkAppVersion() {
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常，请检查网络!");
            return;
        }
        HttpRequestModel.getVersion(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // Any 200 response goes to updateApp with the VersionInfo as is, null included; no
                // version comparison happens in this presenter.
                if (responseObj.getCode() == 200) {
                    if (mView != null) {
                        mView.updateApp((VersionInfo) responseObj.getData());
                    }
                } else {
                    // Non-200 codes and transport failures both end in showError(), giving the
                    // view one path for a failed check.
                    ToastUtil.showSingleToast(responseObj.getInfo());
                    if (mView != null) {
                        mView.showError();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null) {
                    mView.showError();
                }
                ToastUtil.showSingleToast("网络服务异常，请稍后重试!");
            }
        });
    }
}
