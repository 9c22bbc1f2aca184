/*
 * Reads connectivity and GPS state through system services fetched from the application context.
 */
package com.obreno.android.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与GPS状态
 */
public class ConnectionManager {

    private ConnectionManager() {
    }

    public static boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppUtil.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so this reports false instead of failing.
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnable() {
        LocationManager manager = (LocationManager) AppUtil.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-based location being on does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
