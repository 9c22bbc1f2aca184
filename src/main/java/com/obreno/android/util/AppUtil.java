/*
 * Static shortcuts that read strings, colours, resources and the package manager from the
 * Application object, so callers need no Context of their own; every helper goes through
 * getAppContext.
 */
package com.obreno.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.obreno.android.ObrenoApp;

/**
 * 全局Context及资源的获取
 */
public class AppUtil {

    private AppUtil() {
    }

    /**
     * The Application object; null before ObrenoApp.onCreate has run.
     */
    public static Context getAppContext() {
        return ObrenoApp.getInstance();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * ContextCompat uses Context.getColor on API 23 and later and the older Resources lookup
     * before that, so this works on every supported level.
     */
    public static int getColor(int colorId) {
        return ContextCompat.getColor(getAppContext(), colorId);
    }

    public static String getString(int stringId) {
        return getAppContext().getString(stringId);
    }

    public static PackageManager getPackageManager() {
        return getAppContext().getPackageManager();
    }
}
