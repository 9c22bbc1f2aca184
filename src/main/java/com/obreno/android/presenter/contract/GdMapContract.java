/*
 * Declares the presenter and view for a map screen. The presenter takes coordinates or an org id
 * with a LatLng, and the View receives either a LocationAgency list for overlays or one
 * MapOrgInfo.
 */
package com.obreno.android.presenter.contract;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.bean.MapOrgInfo;

import java.util.List;

public interface GdMapContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Latitude comes before longitude, as the parameter names show.
         */
        void getMapOrgList(double lat,double lng);

        void getOrgInfo(String orgId, LatLng latlng);
    }

    interface View extends BaseContract.BaseView {

        void overlayView(List<LocationAgency> list);

        void configOrgView(MapOrgInfo mapOrgInfo);

        void showError();
    }
}
