/*
 * Loads the home screen's index data and the nearby-organisation list for its map. Each method
 * shows a toast and returns when offline; otherwise it calls HttpRequestModel and forwards data to
 * the view only on code 200, skipping view calls while mView is null. The two differ in error
 * handling: getHomeData reports a non-200 code only by toast, and on transport failure dismisses
 * the inherited progress dialog, calls showError and toasts. getMapOrgList calls showError on
 * either error but toasts only for a non-200 code.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.IndexInfoV2;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.HomeFragmentContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

import java.util.List;

public class HomeFragmentPresenter extends BasePresent<HomeFragmentContract.View> implements HomeFragmentContract.Presenter {

    @Override
    public void getHomeData(boolean isBanner) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置");
            return;
        }
        HttpRequestModel.getIndexv2( new DisposeDataListener<IndexInfoV2>() {
            @Override
            public void onSuccess(BaseBean<IndexInfoV2> baseBean) {
                int code = baseBean.getCode();
                // A non-200 code shows the server's info but leaves the view without a showError
                // call.
                if (code==200){
                    IndexInfoV2 indexInfoV2 = baseBean.getData();
                    if (mView!=null)
                        mView.refreshView(indexInfoV2);
                }else {
                    ToastUtil.showSingleToast(baseBean.getInfo());
                }
            }

            @Override
            public void onFailure(Object reason) {
                dismissProgressDialog();
                if (mView!=null)
                    mView.showError();
                ToastUtil.showSingleToast("网络繁忙，请稍后在试");
            }
        });
    }

    @Override
    public void getMapOrgList(double latitude, double longitude) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请查检网络设置!");
            return;
        }
        // Same request and error handling as the map presenter's version, but the list goes to
        // refreshMap.
        HttpRequestModel.getMapOrgList(latitude, longitude, new DisposeDataListener<List<LocationAgency>>() {
            @Override
            public void onSuccess(BaseBean<List<LocationAgency>> baseBean) {
                int code = baseBean.getCode();
                if (code==200){
                    List<LocationAgency> list = baseBean.getData();
                    if (mView!=null)
                        mView.refreshMap(list);
                }else {
                    ToastUtil.showSingleToast(baseBean.getInfo());
                    if (mView!=null)
                        mView.showError();
                }
            }

            @Override
            public void onFailure(Object reason) {
                if (mView!=null)
                    mView.showError();
            }
        });
    }
}
