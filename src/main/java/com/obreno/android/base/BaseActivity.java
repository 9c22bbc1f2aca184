/*
 * Base activity whose onCreate inflates the subclass layout, restores fragment visibility and sets
 * up the status bar. It then binds ButterKnife views and calls initDatas, bindAction and
 * handlerLogic, in that order. It reports page start and end to JAnalytics on resume and pause. On
 * destroy it unbinds the views and unregisters from EventBus, and it forwards permission results
 * to EasyPermissions. Subclasses that host fragments supply a container id through
 * getFragmentContentId, which jump uses to add fragments, and home pops the back stack. It also
 * resets the font scale to the default in getResources and provides a shared progress dialog,
 * double-press exit and view visibility helpers.
 */
package com.obreno.android.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.obreno.android.R;
import com.obreno.android.ui.dialog.CustomProgressDialog;
import com.obreno.android.ui.fragment.IFragmentCallback;
import com.obreno.android.util.StatusBarUtil;
import com.obreno.android.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * function：Activity基类
 **/
public abstract class BaseActivity extends AppCompatActivity implements IFragmentCallback {

    /**
     * 当前页面的ButterKnife
     */
    protected Unbinder mUnbinder;

    /**
     * Created lazily by showDialog and reused on every later call.
     */
    private CustomProgressDialog progressDialog;
    /**
     * 状态栏颜色
     */
    protected int statusBarColor = 0;

    /**
     * 状态栏背景图
     */
    protected Drawable statusBgDrawable;

    /**
     * 当前系统时间
     */
    protected long mCurrentTime;

    /**
     * 是否全屏
     */
    protected boolean fullScreen = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Does work only when the activity is recreated from saved state; the default initDatas
        // calls it a second time.
        restoreFragment(savedInstanceState);
        // Reads statusBarColor, statusBgDrawable and fullScreen, so subclasses must set them in
        // field initializers, because values assigned later in initDatas or handlerLogic are not
        // applied.
        setStatusBar();
        // Binding comes after setContentView so the views to inject already exist, and the
        // subclass hooks that follow can use the bound fields.
        mUnbinder = ButterKnife.bind(this);
        initDatas(savedInstanceState);
        bindAction();
        handlerLogic();
    }

    /**
     * After a state restore, shows the last non-null fragment in the manager's list and hides the
     * others, all in one transaction. For example, with [A, null, B] the loop starts at index 2: B
     * is shown, the null is skipped and A is hidden. On a fresh start, or when the list is empty,
     * nothing happens.
     */
    private void restoreFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                boolean isShow = false;
                FragmentTransaction ft = manager.beginTransaction();
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null) {
                        if (!isShow) {
                            ft.show(fragments.get(i));
                            isShow = true;
                        } else {
                            ft.hide(fragments.get(i));
                        }
                    }
                }
                ft.commit();
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBar() {
        // On API 21 and above, the window draws its own status bar background in statusBarColor;
        // older versions fall back to StatusBarUtil.compat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(statusBarColor);
            if (statusBgDrawable != null) {
                getWindow().setBackgroundDrawable(statusBgDrawable);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // An unset color (0) or a luminance of at least 0.5 gets dark status icons
                    // through the light-status-bar flag; for example, white (luminance 1.0) gets
                    // dark icons, while a dark color keeps light icons.
                    if (statusBarColor == 0 || ColorUtils.calculateLuminance(statusBarColor) >= 0.50) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            if (fullScreen) {
                statusBarColor = Color.TRANSPARENT;
                // In full-screen mode the status bar is made translucent so that content draws
                // underneath it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            if (statusBarColor == 0) {
                // Below API 21, an unset color falls back to the theme's colorPrimaryDark.
                StatusBarUtil.compat(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            } else {
                StatusBarUtil.compat(this, statusBarColor);
            }
        }
    }

    /**
     * By default this only re-runs fragment restoration, so subclasses that override it drop that
     * call unless they call super.
     */
    public void initDatas(Bundle savedInstanceState) {
        restoreFragment(savedInstanceState);
    }

    /**
     * 绑定监听
     */
    protected abstract void bindAction();

    /**
     * 初始化布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化逻辑
     */
    protected abstract void handlerLogic();

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each concrete activity is
        // tracked as its own page; onPause closes the same name.
        JAnalyticsInterface.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is assigned in onCreate, so this relies on onCreate having completed.
        mUnbinder.unbind();
        // Every activity is unregistered from the default EventBus here, so subclasses that
        // register do not unregister themselves.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳转到另一个Fragment
     * @param from      目标Fragment
     * @param to        当前Fragment
     */
    @Override
    public void jump(Fragment from, BaseFragment to) {
        // In the code, from is the fragment that becomes visible and to is the one that gets
        // hidden. If from is not added yet, it goes into getFragmentContentId() with a back-stack
        // entry, so Back returns to to. Otherwise from is simply shown, and no back-stack entry is
        // made.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!from.isAdded()) {
            transaction.hide(to)
                    .add(getFragmentContentId(), from)
                    .addToBackStack(null)
                    .commit();
        } else {
            transaction.hide(to).show(from).commit();
        }
    }

    @Override
    public void home() {
        // Pops back-stack entries until at most one remains.
        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // The immediate pop lets the loop re-read the entry count after each pop; an
            // asynchronous pop would leave the count unchanged inside the loop.
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
        }
        progressDialog.show();
    }

    public void hidleDialog() {
        // Does nothing when no dialog was ever created or when it is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 双击退出应用
     */
    protected void exit() {
        // A press more than 2000 ms after the recorded time shows the toast and records the new
        // time, while a press within 2000 ms ends the process with System.exit(0). For example,
        // presses at t=0 and t=1500 exit, but at t=0 and t=2500 the second press only shows the
        // toast again. mCurrentTime starts at 0, so the first press shows the toast.
        if ((System.currentTimeMillis() - mCurrentTime) > 2000) {
            ToastUtil.showSingleToast("再按一次退出应用!");
            mCurrentTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the receiver, so EasyPermissions can deliver grant and denial
        // results to its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }
    /**
     * 显示布局
     * @param views View
     */
    public void showView(View... views) {
        // Only a null array is skipped; the elements are used as given.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (!view.isShown()) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏布局
     * @param views View
     */
    public void goneView(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // isShown is false when any ancestor is hidden or the view is detached, so such views
            // keep their own visibility flag unchanged.
            if (view.isShown()) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 不可见布局
     * @param views View
     */
    public void inVisibilityView(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view.isShown()) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For a non-default font scale, calls getResources so the configuration is reset before
        // the super call.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) { //非默认值
            // setToDefaults yields a font scale of 1, so sp text sizes render as if the system
            // font size were normal.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();  //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The container view id that jump adds fragments into; subclasses that call jump override it
     * with their container's id.
     */
    protected int getFragmentContentId() {
        return 0;
    }
}
