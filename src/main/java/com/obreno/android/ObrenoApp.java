/*
 * Application class that sets up push, analytics, the LitePal database and shared preferences once
 * per process, and exposes itself through a static accessor. Its onCreate also writes a freshly
 * generated random key into the first slot of Constants.SIGN_KEY, so readers of that key see a new
 * value on each process start.
 */
package com.obreno.android;

import android.app.Application;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.obreno.android.common.Constants;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;

import org.litepal.LitePal;

/**
 * function：Application
 **/
public class ObrenoApp extends Application {
    /**
     * Set in onCreate, so this is null until the framework has created the application.
     */
    private static ObrenoApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Below API 21 (Lollipop), AppCompat needs this flag to load vector drawables from
        // resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(false);
        JPushInterface.setDebugMode(false);
        LitePal.initialize(this);
        // The LitePal database named user_db is deleted on every launch, so data stored in it does
        // not survive a restart.
        LitePal.deleteDatabase("user_db");
        // The preference file name is the package name with the suffix _preference appended.
        SharePreferenceUtil.getInstance().init(this,getPackageName().concat("_preference"));
        Constants.SIGN_KEY[0] = SystemUtil.generateRandomKey();
    }

    public static ObrenoApp getInstance() {
        return instance;
    }
}
