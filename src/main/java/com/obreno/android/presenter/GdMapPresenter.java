/*
 * Fetches nearby organisations and one organisation's details for the map view. Both methods
 * return after a toast when offline and show no progress dialog; otherwise they call
 * HttpRequestModel and pass the payload to the view only on code 200. A non-200 code shows the
 * server's info toast and calls showError, while a transport failure calls showError with no
 * toast. Every view call is skipped while mView is null.
 */
package com.obreno.android.presenter;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.bean.MapOrgInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.GdMapContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

import java.util.List;

public class GdMapPresenter extends BasePresent<GdMapContract.View> implements GdMapContract.Presenter {
    @Override
    public void getMapOrgList(double latitude, double longitude) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请查检网络设置!");
            return;
        }
        HttpRequestModel.getMapOrgList(latitude, longitude, new DisposeDataListener<List<LocationAgency>>() {
            @Override
            public void onSuccess(BaseBean<List<LocationAgency>> baseBean) {
                int code = baseBean.getCode();
                if (code==200){
                    List<LocationAgency> list = baseBean.getData();
                    // The list goes to overlayView as received, with no check on its contents or
                    // on null.
                    if (mView!=null)
                        mView.overlayView(list);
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

    @Override
    public void getOrgInfo(String orgUrl, LatLng orgLocation) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请查检网络设置!");
            return;
        }
        // orgLocation travels with the URL into the request, and the returned MapOrgInfo reaches
        // the view through configOrgView.
        HttpRequestModel.getOrgInfo(orgUrl, orgLocation, new DisposeDataListener<MapOrgInfo>() {
            @Override
            public void onSuccess(BaseBean<MapOrgInfo> baseBean) {
                int code = baseBean.getCode();
                if (code==200){
                    if (mView!=null)
                        mView.configOrgView(baseBean.getData());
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
