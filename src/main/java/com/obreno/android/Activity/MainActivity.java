/*
 * Hosts the main five-tab screen with a side drawer menu, and keeps some app-wide state in static
 * fields: the latest location fix and the shared NoScrollViewPager. onCreate records a first
 * launch, asks for location and storage permissions, registers with EventBus, starts location
 * updates and launches checkUserInfo. checkUserInfo refreshes the stored MyUser and related data
 * from the server on a background thread, then builds the tabs through initView on the UI thread.
 * Once initView has set initFinish, onResume checks the clipboard. A MissLoginEvent sends the user
 * back to LoginActivity, and onDestroy sends a delete to the session endpoint and stops location.
 */
package com.obreno.android.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.obreno.android.Adapter.MainNavigationAdapter;
import com.obreno.android.Events.FirstRun;
import com.obreno.android.Events.MissLoginEvent;
import com.obreno.android.Events.UpdateUserEvent;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.fragment.MenuListFragment;
import com.obreno.android.gson.Parent;
import com.obreno.android.lib.CheckUpdate;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.GdLocation;
import com.obreno.android.lib.NoScrollViewPager;
import com.obreno.android.lib.Tools;
import com.obreno.android.lib.WxTools;
import com.obreno.android.lib.ZoomImageLoder;
import com.obreno.android.userdb.MyUser;
import com.apkfuns.logutils.LogUtils;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.previewlibrary.ZoomMediaLoader;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MainActivity extends AppCompatActivity {

    //-----------------------------定位-------------------------------------
    public static double myLatitude=0;
    /**
     * Written by the location callback in initAmap and left at 0 until the first fix arrives, as
     * is myLatitude.
     */
    public static double myLongitude=0;
    /**
     * Holds the last fix and stays null until the first callback.
     */
    public static AMapLocation aMapLocation;
    //适配器
    private static MainNavigationAdapter mainNavigationAdapter;
    //滑动ViewPaper
    public static NoScrollViewPager viewPager;
    //开启FlowingMenu
    private FlowingDrawer mDrawer;
    //MenuListFragment
    private MenuListFragment mMenuFragment;
    //加载未加载
    private boolean initFinish=false;

    /**
     * Only request code 1, the one used by the permission request in onCreate, is passed on to the
     * superclass; other codes are only printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("requestCode = " + requestCode);

        if(requestCode == 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //设置给定条目的Icon是否选中的状态
    private static int[] ImgIDS=new int[]{
            R.drawable.icon_homepage,
            R.drawable.icon_lession,
            R.drawable.icon_main_message,
            R.drawable.icon_activity,
            R.drawable.icon_mypage };
    /**
     * Parallel to ImgIDS: index i holds the selected icon of the same tab, in page order 0 to 4.
     */
    private static int[]ImgIDS_Selected=new int[]{
            R.drawable.icon_homepage_selected,
            R.drawable.icon_lession_selectes,
            R.drawable.icon_main_message_selected,
            R.drawable.icon_activity_selected,
            R.drawable.icon_mypage_selected};
    //按钮显示文字
    private static String[] tabTitles = new String[]{"首页","机构 ","消息","活动","我的"};

    //底部TabLayout对象集
    private static TabLayout.Tab firstPage,lessonPage,message,activityPage,mypage;
    private TabLayout underTab;
    /**
     * Built while the five static Tab fields are still unassigned, so it starts as five nulls;
     * initView fills the slots with the real tabs.
     */
    private static TabLayout.Tab[] allTab=new TabLayout.Tab[]{firstPage,lessonPage,message,activityPage,mypage};

    /**
     * Set to true by firstRun on the first launch only and not reset in this class.
     */
    public static boolean isFirst = false;
    //权限获取
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole setup is wrapped in one try, so an exception is only printed and every step
        // after the failing one is skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.main_activity_layout);
            firstRun();

            mDrawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
            mDrawer.setTouchMode(1);

            //----------------------请求定位等权限---------------------------------
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Requested only when coarse location is not yet granted; the answer arrives in
                // onRequestPermissionsResult with code 1. Location startup below does not wait for
                // it.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_PHONE_STATE
                        }
                        , 1);
            }
            //注册事件
            EventBus.getDefault().register(this);
            //添加高德地图定位
            initAmap();
            //注册Preview
            ZoomMediaLoader.getInstance().init(new ZoomImageLoder());
            //检测登录状态并刷新用户信息
            checkUserInfo();
            //检查更新
            CheckUpdate.checkUpdate(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //解析微信内容
    private void getClipBoardManager() {
        // Each item of the primary clip is passed to wxTextToresolve, and a true result replaces
        // the clipboard with an empty plain-text clip. Any exception is swallowed so the clipboard
        // check never interrupts onResume.
        try{
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            WxTools wxTools=new WxTools(this);
            //遍历寻找口令
            if (clipboardManager != null) {
                for (int i = 0; i < clipboardManager.getPrimaryClip().getItemCount(); i++) {
                    String s = clipboardManager.getPrimaryClip().getItemAt(i).getText().toString();
                    System.out.println("s = " + s);
                    if (wxTools.wxTextToresolve(s)){
                        //清空剪切板
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,""));
                    }
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until initView has run, nothing is read here; on the success path of checkUserInfo, the
        // first clipboard check is made there instead.
        if (initFinish){
            //获取剪切板内容
            getClipBoardManager();
        }
    }

    /**
     * Walks the view tree depth-first and sets the bottom margin of every ImageView to 0, whatever
     * px is. A child whose layout params are not MarginLayoutParams throws, and the catch ends the
     * walk at that level.
     */
    private void changeIconImageBottomMargin(ViewGroup parent,int px) {
        try {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ViewGroup) {
                    changeIconImageBottomMargin((ViewGroup) child, px);
                } else if (child instanceof ImageView) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    child.requestLayout();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //初始化高德地图Amap
    private void initAmap() {
        // GdLocation.init has to run before getCurrentLocation; onDestroy calls GdLocation.destroy
        // to stop it.
        GdLocation.init(this);
        GdLocation.getCurrentLocation(new GdLocation.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                myLatitude= location.getLatitude();
                myLongitude=location.getLongitude();
                aMapLocation=location;
            }
        });
    }
    //捕获返回事件，让返回事件按Home键处理
    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its loaded pages stay alive.
        moveTaskToBack(true);
    }
    //清除缓存
    public void clearCache(){
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        Toasty.success(this,"清除缓存成功", Toast.LENGTH_SHORT).show();
    }
    /**
     * setupWithViewPager creates one tab per adapter page; each tab then gets its icon and title
     * by index, and tab 0 starts with its selected icon. initFinish is set even when setup throws,
     * so onResume still checks the clipboard afterwards.
     */
    private void initView(){
        try{
            underTab = (TabLayout) findViewById(R.id.navigation_tablayout);
            mainNavigationAdapter=new MainNavigationAdapter(getSupportFragmentManager(),this);

            viewPager=(NoScrollViewPager)findViewById(R.id.main_viewpager);

            setupMenu();
            System.out.println("viewPager = " + viewPager);
            viewPager.setAdapter(mainNavigationAdapter);
            //缓存viewPaper,使页面不每次切换都初始化
            viewPager.setOffscreenPageLimit(4);
            underTab.setupWithViewPager(viewPager);
            for (int i=0;i<underTab.getTabCount();i++){
                // Tab i takes ImgIDS[i] and tabTitles[i]; both arrays have five entries, covering
                // indexes 0 to 4.
                allTab[i]=(TabLayout.Tab)underTab.getTabAt(i);
                if (allTab[i]!=null){
                    allTab[i].setIcon(ImgIDS[i]);
                    allTab[i].setText(tabTitles[i]);
                }
            }
            //将第一个tab设置默认选
            allTab[0].setIcon(ImgIDS_Selected[0]);

            // Zeroes the icon margins after the icons are first set; onPageSelected repeats this
            // after each icon change.
            changeIconImageBottomMargin(underTab,0);
            viewPager.setNoScroll(true);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // For example, selecting page 2 gives tab 2 its selected icon and tabs 0, 1, 3
                    // and 4 their plain ones, after which the margins are zeroed again.
                    allTab[position].setIcon(ImgIDS_Selected[position]);
                    for (int i = 0; i < 5; i++) {
                        if (i != position)
                            allTab[i].setIcon(ImgIDS[i]);
                    }
                    changeIconImageBottomMargin(underTab,0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setNoScroll(true);

        }catch (Exception e){
            e.printStackTrace();
        }
        initFinish=true;
    }
    /**
     * The fragment is looked up first so that a MenuListFragment already restored by the
     * FragmentManager is reused rather than a second one being added; the assignment inside add
     * sets mMenuFragment in the new case.
     */
    private void setupMenu() {
        FragmentManager fm = getSupportFragmentManager();
        mMenuFragment = (MenuListFragment) fm.findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            fm.beginTransaction()
                    .add(R.id.id_container_menu, mMenuFragment = new MenuListFragment())
                    .commit();
        }
    }
    //设置页面位置
    public static void SetPageIndex(int i){
        // Static so other classes can switch pages; it works only after initView has assigned
        // viewPager.
        viewPager.setCurrentItem(i);
    }
    public static void method1(){
        System.out.println("I an method 1");
    }

    //判断是否第一次启动软件
    private void firstRun(){
        try{
            SharedPreferences sharedPreferences =  getSharedPreferences("FirstRun", 0);
            // The default of true applies when the key is absent, so on a fresh install the first
            // call sees true, writes false synchronously with commit and sets isFirst; later
            // launches leave isFirst false.
            Boolean first_run = sharedPreferences.getBoolean("First", true);
            if (first_run){
                sharedPreferences.edit().putBoolean("First", false).commit();
                isFirst=true;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //进行FirstShow展示
    public void showFirst(){
        // Highlights the bottom tab bar; tapping the target jumps to page 4 and posts FirstRun(0)
        // to subscribers.
        Tools.ShowFistRun(MainActivity.this, underTab, "点击这里切换页面", null, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                MainActivity.viewPager.setCurrentItem(4);
                EventBus.getDefault().post(new FirstRun(0));
            }
        });
    }
    //检测用户的信息是否存在.
    private void checkUserInfo(){
        // On a background thread: fetch the session, copy phone, accountName and id into the first
        // stored MyUser, then save user, parent, class and activity data. Only if every step
        // succeeds does the UI thread build the view, refresh the menu and check the clipboard.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //先请求检测登陆状态
                    String result=MyUntil.get().GetMessage(MainActivity.this.getResources().getString(R.string.apeUrl)+"/api/session");
                    LogUtils.e(result);
                    JSONObject jsonObject=new JSONObject(result);
                    // If no MyUser row exists, get(0) throws and the failure path below runs.
                    MyUser myUser = DataSupport.findAll(MyUser.class).get(0);
                    myUser.setPhoneNum(jsonObject.getString("phone"));
                    myUser.setAccountName(jsonObject.getString("accountName"));
                    myUser.setUserId(jsonObject.getString("id"));
                    myUser.save();
                    //保存用户信息
                    MyUntil.get().saveUserInfoWhenLogin(MainActivity.this);
                    saveParent();
                    //第一次保存一次全部课程
                    DBTools.get(MainActivity.this).saveAllBoughtClass();
                    DBTools.get(MainActivity.this).updateActivity();
                    //初始化界面
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                            //刷新extView
                            mMenuFragment.updateUserinfoToView();
                            //获取剪切板事件,要在登陆页面之后点击主界面返回可以作用
                            getClipBoardManager();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the tabs are still built so the screen is usable, and an
                    // error toast is shown; the menu refresh and the clipboard check are skipped.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                            Toasty.error(MainActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    //保存用户监护者信息
    private void saveParent(){
        //保存监护者信息.
        String result=MyUntil.get().GetMessage(getResources().getString(R.string.apeUrl)+"/api/parents");
        // Parses the parents response into Parent and copies age (converted by Tools.YMDToDate),
        // sex flag, real name and address into the first MyUser. It is called from the
        // checkUserInfo thread, so the blocking request stays off the main thread, and its
        // exceptions reach that thread's catch.
        Gson gson=new Gson();
        Parent parent = gson.fromJson(result, Parent.class);
        MyUser myUser = DataSupport.findFirst(MyUser.class);
        System.out.println("parent.getAge() = " + parent.getAge());
        myUser.setAge(Tools.YMDToDate(parent.getAge()));
        myUser.setMale(parent.isMale());
        myUser.setRealName(parent.getRealName());
        myUser.setAddress(parent.getAddress());
        myUser.save();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserEvent u){
        // Delivered on the main thread, so the menu fragment's views are updated on the UI thread.
        mMenuFragment.updateUserinfoToView();
    }
    //侧滑菜单弹出
    public void openLeftView() {
        mDrawer.toggleMenu();
    }

    //监听Miss状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ifMissLoginState(MissLoginEvent missLoginEvent){
        // On session loss, LoginActivity is opened and this screen finished; onDestroy then runs
        // and sends its session delete.
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        //退出登陆
        MyUntil.get().DeleteMessage(getResources().getString(R.string.apeUrl)+"/api/session");
        // Matches the register in onCreate, so no further events are delivered to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        GdLocation.destroy();
        super.onDestroy();
    }

}
