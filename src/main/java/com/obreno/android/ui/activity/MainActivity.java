/*
 * Main screen that hosts three tab pages under a bottom navigation bar and shows the user's avatar
 * and current city in its header. initDatas registers with EventBus, attaches the home page and
 * starts a location lookup. Tab changes go through navigationItemSelectedListener into
 * showFragment, which shows and hides fragments in the main_content container. Sticky EventBus
 * handlers switch tabs by calling navigation.setSelectedItemId, which runs that same listener. The
 * location lookup runs only once location permission is held, either at once or after the
 * permission callbacks with request code 101, and after a success it is not repeated.
 */
package com.obreno.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.obreno.android.R;
import com.obreno.android.base.BaseFragment;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.IndexInfo;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.event.JumpPageEvent;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.bean.event.ToInformationEvent;
import com.obreno.android.bean.event.ToTrainingEevent;
import com.obreno.android.common.Constants;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.presenter.MainPresenter;
import com.obreno.android.presenter.contract.MainContract;
import com.obreno.android.ui.fragment.HomeFragment;
import com.obreno.android.ui.fragment.InformationFragment;
import com.obreno.android.ui.fragment.TrainingFragment;
import com.obreno.android.ui.views.HostSelectPopWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.GdLocation;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;
import com.obreno.android.widget.NumberImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MainActivity extends BaseMVPActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.main_content)
    LinearLayout mainContent;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.iv_person_center)
    ImageView ivPersonCenter;
    @BindView(R.id.tv_address_selector)
    TextView tvAddressSelector;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.niv_number_img)
    NumberImageView nivNumberImg;

    /**
     * Tab pages keyed by bottom-navigation menu item id, so the selected item id can be used
     * directly as the lookup key in showFragment.
     */
    private SparseArray<Fragment> mFragments;
    private FragmentManager fm;
    /**
     * Menu item id of the page now visible; showFragment uses it to skip a reselect and to know
     * which fragment to hide.
     */
    private int currentPosition = R.id.navigation_home;
    private Intent intent;
    private HostSelectPopWindow hostSelectPopWindow;

    @Override
    protected MainPresenter bindPresent() {
        return new MainPresenter();
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
    }

    @Override
    protected void bindAction() {
        navigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Registering first means the sticky subscriber methods below are handed the latest
        // matching sticky events right away, before the tab pages exist in the layout.
        EventBus.getDefault().register(this);
        mFragments = new SparseArray<>();
        mFragments.put(R.id.navigation_home, new HomeFragment());
        mFragments.put(R.id.navigation_information, new InformationFragment());
        mFragments.put(R.id.navigation_training, new TrainingFragment());
        fm = getSupportFragmentManager();
        // replace attaches only the home page; the other pages are added the first time their tab
        // is chosen.
        FragmentTransaction transaction1 = fm.beginTransaction().replace(getFragmentContentId(), mFragments.get(R.id.navigation_home));
        transaction1.commit();
        currentPosition = R.id.navigation_home;
        // A fixed default label stays until a location result sets the real city name.
        tvAddressSelector.setText("深圳市");
        locationCurrentCity();
    }
    /**
     * Also runs when the city label is tapped. Without both location permissions it asks for them
     * with request code 101, and the answer returns through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void locationCurrentCity() {
        //用于地图定位显示自身位置，所需权限
        if(EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
            initAmap();
        }else {
            PermissionRequest permissionRequest = new PermissionRequest.Builder(this, 101,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).build();
            EasyPermissions.requestPermissions(permissionRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar also reflects a login or logout done in another
        // screen. With no stored user an empty URL is passed with the same default drawable.
        LoginInfo loginInfo = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (null != loginInfo){
            ImgUtil.getInstance().loadingCircleImg(getApplicationContext(), ivPersonCenter, R.drawable.header_img, loginInfo.getHeadImgUrl());
        }else {
            ImgUtil.getInstance().loadingCircleImg(getApplicationContext(), ivPersonCenter, R.drawable.header_img, "");
        }
    }

    /**
     * Sticky and delivered on the main thread; it only acts on events with code 1026 and ignores
     * all others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshHeadImg(MessageEvent message){
        if (message.getCode() == 1026){
            // For code 1026 the payload is a LoginInfo (log in) or the new avatar URL as msg (upload).
            ImgUtil.getInstance().loadingCircleImg(getApplicationContext(), ivPersonCenter, R.drawable.header_img,
                    message.getObj() instanceof LoginInfo ? ((LoginInfo) message.getObj()).getHeadImgUrl() : message.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void jumpToTaget(MessageEvent message){
        // Switches tabs by selecting the menu item, so the navigation listener runs showFragment
        // and sets the city label's visibility. An IndexInfo whose type is "peixun" opens
        // training; any other type opens information.
        if (message.getCode() == 1029){
            IndexInfo indexInfo = (IndexInfo) message.getObj();
            if ("peixun".equals(indexInfo.getType())) {
                navigation.setSelectedItemId(R.id.navigation_training);
                return;
            }
            navigation.setSelectedItemId(R.id.navigation_information);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void jumpToTaget(ToTrainingEevent message){
        if (message.getCode() == 1029){
            navigation.setSelectedItemId(R.id.navigation_training);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void jumpToTaget(ToInformationEvent message){
        if (message.getCode() == 1029){
            navigation.setSelectedItemId(R.id.navigation_information);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void jumpToTargetPage(JumpPageEvent message){
        // Main position 1 selects information and 2 selects training; any other value keeps the
        // current tab. In every case the event is posted again as sticky with code 65537 and the
        // same message and position. This handler only reacts to 65536, so it does not pick up its
        // own re-posted event.
        if (message.getCode() == 65536){
            switch (message.getMainPosition()){
                case 1:
                    navigation.setSelectedItemId(R.id.navigation_information);
                    break;
                case 2:
                    navigation.setSelectedItemId(R.id.navigation_training);
                    break;
                default:
            }
            // pass the event on to the selected page
            EventBus.getDefault().postSticky(new JumpPageEvent(65537, message.getMsg(), message.getMainPosition()));
        }
    }

    /**
     * Set only after a location result has been handled; once true, initAmap returns without
     * asking for a location again.
     */
    private boolean locationSuccess = false;
    /**
     * The GPS check comes before the success check, so with GPS off the toast shows even after an
     * earlier success. It is reached from locationCurrentCity and from the permission callback.
     */
    private synchronized void initAmap(){
        if (!ConnectionManager.isGpsEnable()){
            ToastUtil.showSingleToast("GPS未打开，无法定位您的位置!");
            return;
        }
        if (locationSuccess){
            return;
        }
        GdLocation.getCurrentLocation(location -> {
            // Stopping first makes this callback handle a single location result.
            GdLocation.stop();
            Constants.LOCATION_POSITION[0] = new LatLng(location.getLatitude(), location.getLongitude());
            String adCode = location.getAdCode();
            // city code: district adcode with the last two digits set to "00"
            String cityCode = adCode.substring(0, adCode.length() - 2) + "00";
            // The derived city code is shared through Constants, saved under "lastLocationCity"
            // and used for nothing else here; for example, adCode 123456 yields 123400.
            Constants.CURRENT_CITY_CODE[0] = cityCode;
            SharePreferenceUtil.getInstance().putString("lastLocationCity", cityCode);
            tvAddressSelector.setText(location.getCity());
            // Set last, so a result that fails before this line leaves later lookups allowed.
            locationSuccess =true;
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any location request still running; locationSuccess stays false in that case, so
        // the next locationCurrentCity asks again.
        GdLocation.stop();
    }

    @Override
    protected int getLayoutId() {
        // Sets statusBgDrawable as a side effect each time the layout id is requested.
        statusBgDrawable=(AppUtil.getResources().getDrawable(R.drawable.status_bar_bg));
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to exit() and is consumed; auto-repeat events from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true marks the tapped item as selected; an unknown id returns false and leaves the
     * selection unchanged. The city label shows only on the home tab.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showFragment(R.id.navigation_home);
                    tvAddressSelector.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_information:
                    showFragment(R.id.navigation_information);
                    tvAddressSelector.setVisibility(View.GONE);
                    return true;
                case R.id.navigation_training:
                    showFragment(R.id.navigation_training);
                    tvAddressSelector.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    /**
     * Hides the current page instead of replacing it, so each page keeps its state while another
     * tab is shown. Each entry must be a BaseFragment or the cast fails.
     */
    private void showFragment(int position) {
        if (position == currentPosition) {
            return;
        }
        BaseFragment showFragment = (BaseFragment) mFragments.get(position);
        FragmentTransaction transaction = fm.beginTransaction();
        // Home is already added by initDatas, so going back to it always takes this branch. For
        // example, information → home shows home and hides information.
        if (showFragment.isAdded()){
            transaction.show(showFragment).hide(mFragments.get(currentPosition)).commit();
        }else {
            // The first visit to a tab adds its page to the container and hides the current one in
            // the same transaction. For example, home → training adds training and hides home.
            transaction.add(getFragmentContentId(), showFragment).hide(mFragments.get(currentPosition)).show(showFragment).commit();
        }
        // Updated after the commit so the next call hides the page just shown.
        currentPosition = position;
    }

    @OnClick(R.id.tv_address_selector)
    public void clickLocation() {
        locationCurrentCity();
    }

    @OnClick(R.id.iv_person_center)
    public void toPersonPage() {
        // Drops taps that come too close to an earlier one, so a single tap opens a single screen.
        if (SystemUtil.isFastClick()) {
            return;
        }
        // A stored user opens the person page; with no stored user, the login screen opens.
        LoginInfo loginInfo = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (null !=loginInfo){
            intent = new Intent(this, PersonActivity.class);
        }else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    @OnClick(R.id.tv_search_content)
    public void toSearchPage() {
        if (SystemUtil.isFastClick()) {
            return;
        }
        intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.niv_number_img)
    public void toMessagePage() {
        if (SystemUtil.isFastClick()) {
            return;
        }
        intent = new Intent(this, MessageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location helper once the activity is destroyed; onStop has only stopped it.
        GdLocation.destroy();
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.main_content;
    }

    /**
     * Limits the app-settings dialog to one showing per activity instance, even if permission is
     * denied again.
     */
    private boolean cancelPermission = false;
    /**
     * 权限请求回调方法
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 101){
            // Checks that both location permissions are held, not only those reported in perms,
            // before starting the lookup.
            if(EasyPermissions.hasPermissions(AppUtil.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)){
                initAmap();
            }
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 101){
            // The settings dialog appears only when some permission was permanently denied, since
            // asking again would no longer show the system prompt.
            if(!cancelPermission && EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
                cancelPermission = true;
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }
}
