/*
 * Template for the calendar screens. onCreate sets the layout from getLayoutId and then calls
 * initView before initData, so a subclass can rely on its views being found before its data is
 * loaded.
 */
package com.obreno.android.Calendar.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 日历页面的基类: 设置getLayoutId()的布局后依次调用initView()和initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /**
     * 浅色状态栏配深色图标(API 23 起)
     */
    protected void setStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            // The flag is ORed into the current value so that system-UI flags already set stay on.
            // Below API 23 the call is skipped.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
