/*
 * Detects installed apps by package name and converts GCJ-02 coordinates to BD-09.
 */
package com.obreno.android.util;

import android.content.pm.PackageManager;

import com.amap.api.maps.model.LatLng;

/**
 * 第三方地图相关：是否安装、坐标转换
 */
public class MapHelp {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private MapHelp() {
    }

    public static boolean isInstalled(String packageName) {
        try {
            // An absent package makes getPackageInfo throw, and that exception is turned into
            // false.
            AppUtil.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 火星坐标(GCJ-02) 转 百度坐标(BD-09)
     */
    public static LatLng GCJ2BD(LatLng latLng) {
        double x = latLng.longitude;
        double y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // The new LatLng takes latitude first, so the sin term becomes latitude and the cos term
        // longitude. For (0, 0), z is 0 and the result is (0.006, 0.0065).
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
