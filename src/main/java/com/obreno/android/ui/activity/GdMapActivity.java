/*
 * Shows an AMap map with a fixed center pin and finds organisations near the map center. Once the
 * map has loaded, location() moves the camera to the cached position in
 * Constants.LOCATION_POSITION[0] or to a fresh fix, draws a 500 m circle and asks the presenter
 * for nearby organisations. The presenter returns results to overlayView, which adds animated
 * markers. Tapping a marker toggles its selected icon and asks for details, which arrive in
 * configOrgView and fill the panel that navigation and toOrgDetail read. The gesture listener
 * updates centerLatLng after each drag, and tapping the bubble searches there.
 */
package com.obreno.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.LocationAgency;
import com.obreno.android.bean.MapOrgInfo;
import com.obreno.android.bean.NavHelp;
import com.obreno.android.common.Constants;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.presenter.GdMapPresenter;
import com.obreno.android.presenter.contract.GdMapContract;
import com.obreno.android.ui.views.SelectorPopWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.GdLocation;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 地图
 */
public class GdMapActivity extends BaseMVPActivity<GdMapPresenter> implements GdMapContract.View, AMap.OnMarkerClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.gd_map)
    MapView mapView;
    @BindView(R.id.tv_map_infowindow)
    TextView tv_map_infowindow;
    @BindView(R.id.iv_center_marker)
    ImageView iv_center_marker;
    @BindView(R.id.tv_org_detail_address)
    TextView tvOrgDetailAddress;
    @BindView(R.id.tv_org_course_type)
    TextView tvOrgCourseType;
    @BindView(R.id.tv_org_distance)
    TextView tvOrgDistance;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.iv_org_preview_img)
    ImageView ivOrgPreviewImg;
    @BindView(R.id.v_divider_bottom_30)
    View vDividerBottom30;
    @BindView(R.id.v_divider_bottom_first)
    View vDividerBottomFirst;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_divider_bottom_two)
    View vDividerBottomTwo;
    @BindView(R.id.lt_org_detail)
    LinearLayout ltOrgDetail;
    @BindView(R.id.clt_map)
    ConstraintLayout cltMap;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_org_entry)
    ImageView ivOrgEntry;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    private SelectorPopWindow selectorPopWindow;
    /**
     * Last details passed to configOrgView; navigation and toOrgDetail do nothing while it is
     * null.
     */
    private MapOrgInfo info;

    /**
     * 记录point的List,就是要在地图上显示的位置点的集合
     */
    private ArrayList<MarkerOptions> markerOptionsList;
    /**
     * 当前选中的marker
     */
    private final SparseArray<Marker> checkMarkers = new SparseArray<>();
    /**
     * Serves as both the starting zoom and the zoom cap, so the user can't zoom in past it until a
     * press in onDown raises the cap to 20; overlayView lowers it again.
     */
    public static final float DEFAULT_ZOOM_VALUE = 15.5f;
    /**
     * Index in markerList of the selected marker, also its key in checkMarkers; -1 before any
     * selection.
     */
    private int checkPosition = -1;
    private NavHelp navHelp;
    private AMap aMap;
    /**
     * Markers from the last overlayView, in the same order as markerOptionsList; onMarkerClick
     * uses indexes into this list.
     */
    private List<Marker> markerList;
    private Circle circle;
    /**
     * Makes sure the automatic locate in the map-loaded callback runs at most once; the locate
     * button also clears it.
     */
    private boolean enableLocation = true;
    /**
     * The point that the circle and searches are centered on: it starts at the cached position and
     * is replaced after a drag settles and when a fresh fix arrives.
     */
    private LatLng centerLatLng;
    private UiSettings mUiSettings;
    /**
     * Gate for the live-fix path: location() returns early while it is false, the first fix
     * callback sets it false so only one fix redraws the map, and the locate button sets it true
     * again.
     */
    private boolean stopRun = true;

    /**
     * The MapView receives onCreate before getMap is called, and centerLatLng is taken from the
     * cached position before initMap sets up the camera and listeners.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        navHelp = new NavHelp();
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        markerOptionsList = new ArrayList<>();
        //地图控制器
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        centerLatLng = Constants.LOCATION_POSITION[0];
        initMap();
        ImgUtil.getInstance().loadingGif(AppUtil.getAppContext(), ivOrgEntry, R.drawable.icon_org_entry);
    }

    /**
     * Fixes zoom at the default level with the same value as the cap, turns off zoom buttons, tilt
     * and rotation, and registers the marker click and gesture listeners.
     */
    private void initMap() {
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        aMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM_VALUE));
        aMap.setMaxZoomLevel(DEFAULT_ZOOM_VALUE);
        mUiSettings.setZoomControlsEnabled(false);//去除放大缩小按钮
        mUiSettings.setTiltGesturesEnabled(false);//不支持倾斜手势
        mUiSettings.setGestureScaleByMapCenter(true);//支持以地图为中心的缩放手势
        mUiSettings.setZoomGesturesEnabled(true);//支持缩放手势
        mUiSettings.setRotateGesturesEnabled(false);//不支持翻转手势

        aMap.setOnMarkerClickListener(this);//设置点击Marker的监听事件
        aMap.setAMapGestureListener(gestureListener);//设置手势监听
    }

    /**
     * Only onDown, onUp and onMapStable act: a press lifts the pin and hides the search bubble,
     * release brings both back, and the map settling after a press makes the camera target the new
     * centerLatLng.
     */
    private AMapGestureListener gestureListener = new AMapGestureListener() {
        @Override
        public void onDoubleTap(float v, float v1) {

        }

        @Override
        public void onSingleTap(float v, float v1) {

        }

        @Override
        public void onFling(float v, float v1) {

        }

        @Override
        public void onScroll(float v, float v1) {

        }

        @Override
        public void onLongPress(float v, float v1) {

        }

        @Override public void onDown(float v, float v1) {
            //按下
            changeCenter = true;
            // Lifts the zoom cap while the user is touching the map; overlayView puts it back to
            // DEFAULT_ZOOM_VALUE.
            aMap.setMaxZoomLevel(20.0f);
            tv_map_infowindow.setVisibility(View.GONE);
            startUpAnimation();
            LogUtils.e("onDown");
        }

        @Override
        public void onUp(float v, float v1) {
            //松开
            tv_map_infowindow.setVisibility(View.VISIBLE);
            startDownAnimation();
            LogUtils.e("onUp");
        }

        // Set only by a press, so a settle that follows a changeCamera animation alone does not
        // overwrite centerLatLng.
        private boolean changeCenter = false;

        @Override public void onMapStable() {
            if (changeCenter) {
                centerLatLng = aMap.getCameraPosition().target;
                changeCenter = false;
            }
            LogUtils.e("onMapStable " + centerLatLng.toString());
        }
    };

    @Override protected void bindAction() {

    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // Waits for the map to finish loading before the first locate; location(true) uses the
        // cached position when there is one.
        aMap.setOnMapLoadedListener(() -> {
            LogUtils.e("GD: setOnMapLoadedListener");
            if (enableLocation) {
                enableLocation = false;
                location(true);
            }
        });
    }

    @OnClick(R.id.tv_map_infowindow)
    public void searchOrgByCenter() {
        // Clearing the map removes the old markers and circle before the camera moves back to
        // centerLatLng and a new search starts; the presenter takes longitude before latitude.
        aMap.clear();
        changeCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(centerLatLng, DEFAULT_ZOOM_VALUE, 0, 0)));
        initCircle();
        mPresent.getMapOrgList(centerLatLng.longitude, centerLatLng.latitude);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        if (SystemUtil.isFastClick()) return;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected GdMapPresenter bindPresent() {
        return new GdMapPresenter();
    }

    @Override public void showProgressDialog() {

    }

    @Override public void dismissProgressDialog() {

    }

    @Override public void showError() {

    }

    @Override
    protected int getLayoutId() {
        statusBarColor = Color.TRANSPARENT;
        return R.layout.activity_gdmap_layout;
    }

    /**
     * The MapView needs the activity's lifecycle calls; this override and the next four pass on
     * destroy, low memory, resume, pause and state saving.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 向地图上添加mark
     */
    @Override public void overlayView(final List<LocationAgency> list) {
        // The old options and the zoom cap raised by a drag are reset before the empty check, so
        // they apply even when nothing is found.
        markerOptionsList.clear();
        aMap.setMaxZoomLevel(DEFAULT_ZOOM_VALUE);
        LogUtils.e("GD: overlayView");
        if (list == null || list.isEmpty()) {
            ToastUtil.showSingleToast("没有搜索到附近的机构！");
            return;
        }
        for (LocationAgency agency : list) {
            LatLng latLng = new LatLng(agency.getLatitude(), agency.getLongitude());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // The organisation id goes in the title, which onMarkerClick uses to match markers and
            // request details; the snippet holds the name used to redraw the icon.
            markerOption.title(agency.getOrgid());
            markerOption.snippet(agency.getOrgname());
            markerOption.icon(BitmapDescriptorFactory.fromView(createMarkerView(agency.getOrgname(), false)));
            markerOption.snippet(agency.getOrgname());
            markerOptionsList.add(markerOption);
            LogUtils.d(agency.toString());
        }
        // 将这些markers添加到地图上
        markerList = aMap.addMarkers(markerOptionsList, false);
        startGrowAnimation(markerList);
    }

    /**
     * Each non-null marker scales from 0 to full size, linearly, over 1000 ms.
     */
    private void startGrowAnimation(List<Marker> markerList) {
        for (Marker m : markerList) {
            if (m != null) {
                ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1);
                scale.setInterpolator(new LinearInterpolator());
                //整个移动所需要的时间
                scale.setDuration(1000);
                //设置动画
                m.setAnimation(scale);
                //开始动画
                m.startAnimation();

            }


        }

    }

    @Override
    public void configOrgView(MapOrgInfo info) {
        this.info = info;
        if (info != null) {
            showView(tvOrgCourseType, tvOrgDetailAddress, tvOrgDistance, tvTitle, tvOrgName, vDividerBottom30, vDividerBottomFirst, vDividerBottomTwo, ltOrgDetail);
            tvOrgName.setText(info.getName());
            tvOrgDetailAddress.setText(info.getAddress());
            tvOrgCourseType.setText(info.getType());
            // The distance value is formatted into the org_map_distance string resource.
            tvOrgDistance.setText(String.format(AppUtil.getString(R.string.org_map_distance), info.getDistance()));
            ImgUtil.getInstance().loadingImg(AppUtil.getAppContext(), ivOrgPreviewImg,
                    R.drawable.img_action_recommended, info.getImg());
        }
    }

    @OnClick(R.id.iv_navigation)
    public void navigation() {
        if (SystemUtil.isFastClick()) return;
        if (info == null) return;
        navHelp.setLatLng(new LatLng(info.getLatitude(), info.getLongitude()));
        navHelp.setmAddress(info.getName());
        navHelp.showSelectNav(cltMap, this);
    }

    /**
     * 创建marker图标View
     */
    private View createMarkerView(String orgname, boolean isClick) {
        View markerView = getLayoutInflater().inflate(R.layout.custom_map_marker, null);
        CheckBox titleTv = markerView.findViewById(R.id.tv_pop_content);
        titleTv.setText(orgname);
        titleTv.setChecked(isClick);
        return markerView;
    }

    /**
     * Adds a translucent 500 m circle around centerLatLng; aMap.clear() is what removes it before
     * the next one is drawn.
     */
    private void initCircle() {
        circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(500)
                .strokeColor(Color.argb(50, 21, 186, 255))
                .fillColor(Color.argb(50, 21, 186, 255)).strokeWidth(1));
    }

    /**
     * 点击marker切换选中状态，再次点击已选中的marker则取消选中
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A fast repeat returns true, so the tap is used up with no change; an empty title returns
        // false and leaves the tap to the map's default handling.
        if (SystemUtil.isFastClick()) return true;
        String title = marker.getTitle();
        if (TextUtils.isEmpty(title)) return false;
        int size = markerList.size();
        // Handles every marker whose title matches the tapped one; checkMarkers holds at most the
        // current selection. For example, with marker 2 selected, tapping marker 5 draws 5 as
        // checked and 2 as unchecked, removes key 2 and stores 5; tapping 5 again unchecks it and
        // returns without requesting details.
        for (int i = 0; i < size; i++) {
            Marker listMarker = markerList.get(i);
            //已选择的项
            Marker checkMarker = checkMarkers.get(checkPosition);
            String checkTitle = listMarker.getTitle();
            if (title.equals(checkTitle)) {
                LogUtils.d(String.format("%1$.7f: %2$.7f", marker.getPosition().latitude, marker.getPosition().longitude));
                LogUtils.d("onClick: " + checkTitle);
                LogUtils.d("onClick-markerId: " + listMarker.getId());
                if (checkMarkers.size() == 1 && checkMarker != null) {
                    if (checkMarker.equals(marker)) {
                        marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(listMarker.getSnippet(), false)));
                        checkMarkers.delete(checkPosition);
                        return true;
                    } else {
                        //将以前的选中情况改掉
                        marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(listMarker.getSnippet(), true)));
                        checkMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(checkMarker.getSnippet(), false)));
                        checkMarkers.delete(checkPosition);
                        checkPosition = i;
                        checkMarkers.put(i, marker);
                    }
                } else {
                    checkPosition = i;
                    marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(listMarker.getSnippet(), true)));
                    checkMarkers.put(i, marker);
                }
            }
        }
        // Requests details for the tapped organisation id, passing the cached device position
        // rather than centerLatLng.
        mPresent.getOrgInfo(title, Constants.LOCATION_POSITION[0]);
        return true;
    }

    private void changeCamera(CameraUpdate update) {
        // Animates the camera over 1000 ms with no completion callback.
        aMap.animateCamera(update, 1000, null);
    }

    @OnClick(R.id.iv_location)
    public void locationCurrent() {
        if (SystemUtil.isFastClick()) return;
        enableLocation = false;
        stopRun = true;
        location(false);
    }

    private void location(boolean cache) {
        // With a cached position and cache allowed, the map recenters and searches there without
        // asking for a fix.
        if (Constants.LOCATION_POSITION[0] != null && cache) {
            changeCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(Constants.LOCATION_POSITION[0], DEFAULT_ZOOM_VALUE, 0, 0)));
            initCircle();
            LogUtils.e("GD: getCurrentLocation local");
            if (mPresent != null) {
                mPresent.getMapOrgList(Constants.LOCATION_POSITION[0].longitude, Constants.LOCATION_POSITION[0].latitude);
            }
            return;
        }
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("当前网络不佳，请点击定位按钮重新定位!");
            return;
        }
        //加锁
        if (!stopRun) {return;}
        // Without both permissions, the map still searches around the cached position, then asks
        // for them with request code 107; onPermissionsGranted retries the locate.
        if (!checkLocationPermission()) {
            centerLatLng = Constants.LOCATION_POSITION[0];
            aMap.clear();
            changeCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(Constants.LOCATION_POSITION[0], DEFAULT_ZOOM_VALUE, 0, 0)));
            initCircle();
            if (mPresent != null) {
                mPresent.getMapOrgList(Constants.LOCATION_POSITION[0].longitude, Constants.LOCATION_POSITION[0].latitude);
            }
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 107,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .build());
            return;
        }
        // Location updates stop after the first callback, and that fix becomes the shared cached
        // position; only a callback that finds stopRun true redraws and searches.
        GdLocation.getCurrentLocation(mapLocation -> {
            GdLocation.stop();
            double latitude = mapLocation.getLatitude();
            double longitude = mapLocation.getLongitude();
            centerLatLng = new LatLng(latitude, longitude);
            Constants.LOCATION_POSITION[0] = this.centerLatLng;
            if (stopRun) {
                stopRun = false;
                aMap.clear();
                changeCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(centerLatLng, DEFAULT_ZOOM_VALUE, 0, 0)));
                initCircle();
                LogUtils.e("GD: getCurrentLocation net");
                if (mPresent != null)
                    mPresent.getMapOrgList(centerLatLng.longitude, centerLatLng.latitude);
            }
        });

    }

    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean checkLocationPermission() {
        return EasyPermissions
                .hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @OnClick(R.id.lt_org_detail)
    public void toOrgDetail() {
        if (SystemUtil.isFastClick()) return;
        if (info == null) return;
        Intent intent = new Intent(this, ShareDetailActivity.class);
        intent.putExtra("url", info.getPreviewurl());
        intent.putExtra("title", info.getSharetitle());
        intent.putExtra("img", info.getShareimage());
        intent.putExtra("tid", info.getTid());
        intent.putExtra("content", info.getSharedesc());
        startActivity(intent);
    }

    @OnClick(R.id.iv_org_entry)
    public void toOrgEntry() {
        if (SystemUtil.isFastClick()) return;
        Intent intent = new Intent(this, ShareDetailActivity.class);
        intent.putExtra("url", "client/OrganizationLogin");
        intent.putExtra("fromTag", getClass().getSimpleName());
        startActivity(intent);

    }

    public void startUpAnimation() {
        android.view.animation.Animation animation = AnimationUtils
                .loadAnimation(AppUtil.getAppContext(), R.anim.map_center_marker_up);
        // fillAfter keeps the pin at the end of the lift until startDownAnimation replaces the
        // animation.
        animation.setFillAfter(true);
        iv_center_marker.setAnimation(animation);
        iv_center_marker.startAnimation(animation);
    }

    public void startDownAnimation() {
        android.view.animation.Animation animation = AnimationUtils
                .loadAnimation(AppUtil.getAppContext(), R.anim.map_center_marker_down);
        animation.setFillAfter(true);
        iv_center_marker.setAnimation(animation);
        iv_center_marker.startAnimation(animation);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Handles only request 107 and checks both permissions again before a fresh locate that
        // skips the cache.
        if (requestCode == 107)
            if (EasyPermissions
                    .hasPermissions(AppUtil.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location(false);
            }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog; otherwise the results around the
        // cached position stay as they are.
        if (requestCode == 107) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // This will display a dialog directing them to enable the permission in app settings.
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }
}
