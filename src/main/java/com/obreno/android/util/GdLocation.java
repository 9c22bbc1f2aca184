/*
 * Wraps one static AMapLocationClient for single-shot fixes. getCurrentLocation builds it lazily
 * with once-location set, installs a fresh listener and starts it. stop halts a running request
 * but keeps the client, while destroy releases it and clears the field so the next
 * getCurrentLocation builds a new one.
 */
package com.obreno.android.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德单次定位：一个共享的 AMapLocationClient，首次使用时创建
 */
public class GdLocation {
    private static AMapLocationClient locationClient;

    private GdLocation() {
    }

    /**
     * Starts a one-shot fix; the listener of the latest call gets the first successful location
     * (error code 0); a failed fix is only logged.
     */
    public static void getCurrentLocation(final OnLocationListener listener) {
        // The option is applied only when the client is built, so every later call reuses the
        // once-location setting.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(AppUtil.getAppContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
        }
        locationClient.setLocationListener(location -> {
            // A null location is dropped without a log line.
            if (location != null && location.getErrorCode() == 0) {
                listener.onLocation(location);
            } else if (location != null) {
                LogUtils.e("GdLocation: " + location.getErrorCode() + " " + location.getErrorInfo());
            }
        });
        locationClient.startLocation();
    }

    public static void stop() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public static void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public interface OnLocationListener {
        void onLocation(AMapLocation location);
    }
}
