/*
 * Declares the home screen presenter and its View. The presenter loads home data or nearby map
 * orgs, and since its methods return void, the View callbacks are where results arrive.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.IndexInfo;
import com.obreno.android.bean.IndexInfoV2;
import com.obreno.android.bean.LocationAgency;

import java.util.List;

public interface HomeFragmentContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getHomeData(boolean ignoreCache);

        void getMapOrgList(double lat, double lng);
    }

    interface View extends BaseContract.BaseView {

        /**
         * configView takes a list of IndexInfo while refreshView takes a single IndexInfoV2, so
         * the two calls carry differently shaped home data.
         */
        void configView(List<IndexInfo> indexInfo);

        void refreshView(IndexInfoV2 indexInfo);

        void refreshMap(List<LocationAgency> list);

        void showError();
    }
}
