/*
 * Builds the home feed: a pull-to-refresh XRecyclerView whose HomeAdapterV2 receives a flat list
 * of typed items made from the server's IndexInfoV2. handlerLogic() asks the presenter for data,
 * and pulling down asks again with true. The presenter answers through refreshView(), showError()
 * or, for nearby organisations, refreshMap(). refreshView() rebuilds the beans field in a fixed
 * order and replaces the adapter's contents with it. bindAction() dereferences adapterV2, which
 * initDatas() creates, so initDatas() must run first.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.AdBanner;
import com.obreno.android.bean.ObrenoLocation;
import com.obreno.android.bean.HeaderInformationTop;
import com.obreno.android.bean.HomeBean;
import com.obreno.android.bean.IndexInfo;
import com.obreno.android.bean.IndexInfoV2;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.bean.MainBannerAd;
import com.obreno.android.bean.MainCourseItemV2;
import com.obreno.android.bean.MainCourseList;
import com.obreno.android.bean.MainInformationTopList;
import com.obreno.android.bean.OrgBeanV2;
import com.obreno.android.common.Constants;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.HomeFragmentPresenter;
import com.obreno.android.presenter.contract.HomeFragmentContract;
import com.obreno.android.ui.activity.GdMapActivity;
import com.obreno.android.ui.adapter.HomeAdapterV2;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMVPFragment<HomeFragmentPresenter> implements HomeFragmentContract.View {

    @BindView(R.id.xrv_content_list)
    XRecyclerView xrvContentList;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.pb_reload)
    ProgressBar pbReload;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.clt_error_layout)
    ConstraintLayout cltErrorLayout;

    /**
     * Rebuilt on each refreshView() call and then copied into the adapter.
     */
    private List<HomeBean> beans;
    private HomeAdapterV2 adapterV2;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_layout_v2;
    }

    @Override
    protected HomeFragmentPresenter bindPresent() {
        return new HomeFragmentPresenter();
    }

    @Override
    protected void bindAction() {
        // Pull-down refresh calls the presenter with true. Load-more is left empty and is also
        // switched off in initDatas().
        xrvContentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
               mPresent.getHomeData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Opens the map screen when the adapter reports a tap on its map preview.
        adapterV2.setPreviewMapListener(() -> {
            startActivity(new Intent(activity,GdMapActivity.class));
        });

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        beans = new ArrayList<>();
        xrvContentList.setPullRefreshEnabled(true);
        xrvContentList.setLoadingMoreEnabled(false);
        xrvContentList.setRefreshProgressStyle(22);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(AppUtil.getAppContext());
        xrvContentList.setLayoutManager(manager);
        //添加item分割线
        CustomItemDecoration decoration = new CustomItemDecoration(AppUtil.getAppContext(),1);
        decoration.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d10));
        decoration.setDrawFirst(false);
        xrvContentList.addItemDecoration(decoration);
        //适配器
        List<HomeBean> beans = new ArrayList<>();
        adapterV2 = new HomeAdapterV2(activity,beans,R.layout.empty_layout,R.layout.slide_show_indicator_v2,R.layout.main_button_layout_v2,
                R.layout.main_map_item_v2,R.layout.main_org_item_v2,R.layout.main_course_list_v2,
                R.layout.main_information_item_v2_first_notitle,R.layout.main_information_item_v2_first,R.layout.main_information_item_v2_two);

        xrvContentList.setAdapter(adapterV2);
        // Until the first response arrives, the list is hidden and the error area shows the
        // progress bar with a loading message.
        goneView(xrvContentList);
        showView(cltErrorLayout,pbReload);
        tvErrorTip.setText("数据加载中...");
    }

    /**
     * The first load passes false, while the pull-to-refresh path passes true.
     */
    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        //开始加载数据
        mPresent.getHomeData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is told to release what it holds only after super.onDestroyView() has
        // returned.
        adapterV2.onDestroy();
    }

    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }

    @Override
    public void refreshView(IndexInfoV2 contentBeans) {
        // The refresh indicator is stopped and the list shown before the null check, so even a
        // null response takes the screen out of its loading state before the toast.
        xrvContentList.refreshComplete();
        showView(xrvContentList);
        goneView(cltErrorLayout,pbReload);
        if(contentBeans == null){
            ToastUtil.showSingleToast("刷新数据失败，请稍后在试!");
            return;
        }

        // The order of additions fixes the feed order: banner, headlines, location card (view type
        // 3), organisations (4), course list, then articles (6 to 8). Null or empty sections are
        // skipped, except the location card, which is always added, empty if needed.
        beans.clear();
        //首页banner
        List<AdBanner> ads = contentBeans.getBannerlist();
        if(ads != null && !ads.isEmpty()){
            MainBannerAd mainBannerAd = new MainBannerAd(ads,1);
            beans.add(mainBannerAd);
        }

        //头条
        List<HeaderInformationTop> informationTops = contentBeans.getHeadtoplist();
        if(informationTops != null && !informationTops.isEmpty()){
            MainInformationTopList informationTopList = new MainInformationTopList(informationTops,2);
            beans.add(informationTopList);
        }

        //机构
        ObrenoLocation location = contentBeans.getApeposition();
        if(location != null){
            location.setViewType(3);
            // Constants.LOCATION_POSITION is a shared static slot. When a position is already
            // cached it becomes the card's current position. Otherwise the server position is
            // cached, but only when both coordinates are present. Either way the org lookup uses
            // the server's coordinates, and runs only when both are present.
            if(Constants.LOCATION_POSITION[0] != null){
                location.setCurrentPos(Constants.LOCATION_POSITION[0]);
                // Only emptiness is checked, so coordinate text that is not a number makes
                // Double.valueOf throw NumberFormatException.
                if(!TextUtils.isEmpty(location.getLongitude()) && !TextUtils.isEmpty(location.getLatitude())) {
                    mPresent.getMapOrgList(Double.valueOf(location.getLongitude()),Double.valueOf(location.getLatitude()));
                }
            }else if(!TextUtils.isEmpty(location.getLongitude()) && !TextUtils.isEmpty(location.getLatitude())) {
                //LatLng 先纬度后经度，请求接口先经度后纬度
                Constants.LOCATION_POSITION[0] = new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
                mPresent.getMapOrgList(Double.valueOf(location.getLongitude()),Double.valueOf(location.getLatitude()));
            }
            beans.add(location);
        }else{
            ObrenoLocation l = new ObrenoLocation();
            l.setViewType(3);
            beans.add(l);
        }

        List<OrgBeanV2> orgBeans = contentBeans.getOrglist();
        if(orgBeans != null && !orgBeans.isEmpty()){
            // Each organisation becomes its own row of type 4 and is added directly rather than
            // wrapped.
            for (OrgBeanV2 bean:orgBeans){
                bean.setViewType(4);
                beans.add(bean);
            }
        }

        //课堂列表
        List<MainCourseItemV2> courseItems = contentBeans.getCourselist();
        if(courseItems != null && !courseItems.isEmpty()){
            MainCourseList mainCourseList = new MainCourseList(contentBeans.getCourselist(),5);
            beans.add(mainCourseList);
        }

        //动态标签
        List<InformationItem> informationItems = contentBeans.getArticlelist();
        if(informationItems != null && !informationItems.isEmpty()){
            // The first article gets type 7. After it, every index divisible by 4 gets 6 and the
            // rest get 8, so six articles get the types 7, 8, 8, 8, 6, 8.
            int len = informationItems.size();
            for (int i = 0; i < len; i++) {
                if(i == 0){
                    informationItems.get(0).setViewType(7);
                }else{
                    if(i%4 == 0){
                        informationItems.get(i).setViewType(6);
                    }else {
                        informationItems.get(i).setViewType(8);
                    }
                }
                beans.add(informationItems.get(i));
            }
        }

        // The adapter's contents are replaced as a whole, so every refresh rebuilds all rows.
        adapterV2.clear();
        adapterV2.addAll(beans);
    }

    @Override
    public void configView(List<IndexInfo> beans) {
    }

    @Override
    public void showError() {
        // Rows already in the list stay on screen; only the loading views are hidden and the
        // refresh indicator stopped.
        showView(xrvContentList);
        goneView(cltErrorLayout,pbReload);
        xrvContentList.refreshComplete();
    }

    @Override
    public void refreshMap(List<LocationAgency> agencyList) {
        // A null or empty agency list leaves the adapter's previous agencies in place.
        if(agencyList != null && !agencyList.isEmpty()){
            adapterV2.setLocationAgency(agencyList);
        }
    }
}
