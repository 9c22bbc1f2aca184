/*
 * Runs only on API 19 and 20: it makes the status bar translucent and fills that area with a
 * coloured View of the status bar's height, added to the activity's content container. Other
 * levels return untouched.
 */
package com.obreno.android.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Lollipop 以下的状态栏着色：透明状态栏，再在内容顶部放一条同高的色块
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // 页面内容让出状态栏的高度
        View child = content.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(true);
        }
        View statusBarView = new View(activity);
        statusBarView.setBackgroundColor(statusColor);
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimension; if that cannot be
        // found, the bar gets height 0 and shows nothing.
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        content.addView(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
