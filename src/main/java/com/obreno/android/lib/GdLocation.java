/*
 * Wraps one shared AMap location client behind static calls for one-shot position requests. init
 * must run first to build the client and its options. getCurrentLocation then starts locating, and
 * on the first non-null fix it stops the client and hands the result to the listener. After
 * destroy releases the client, init is needed again before the next request.
 */
package com.obreno.android.lib;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GdLocation {
    private static AMapLocationClient aMapLocationClient = null;
    private static AMapLocationClientOption aMapLocationClientOption = null;
    private static boolean setListener = false;

    public static void init(Context context) {
        try {
            aMapLocationClient = new AMapLocationClient(context);
            // Resetting the flag makes the next getCurrentLocation register a listener on this new
            // client.
            setListener = false;
            // The options ask for high-accuracy mode and address details, with the location cache
            // turned off.
            aMapLocationClientOption = new AMapLocationClientOption();
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            aMapLocationClientOption.setOnceLocationLatest(true);
            aMapLocationClientOption.setInterval(2000);
            aMapLocationClientOption.setNeedAddress(true);
            aMapLocationClientOption.setMockEnable(true);
            aMapLocationClientOption.setHttpTimeOut(20000);
            aMapLocationClientOption.setLocationCacheEnable(false);
            aMapLocationClientOption.setWifiScan(true);
            aMapLocationClientOption.setSensorEnable(true);
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getCurrentLocation(final MyLocationListener listener) {
        // Before init, or if the client could not be built, the call returns and the listener is
        // never called.
        if (aMapLocationClient == null) {
            return;
        }
        // The listener is registered once per client. Every later call still reports to the first
        // caller's MyLocationListener.
        if(!setListener){
            aMapLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        // Stopping on the first fix makes each startLocation give one result; the
                        // next request starts the client again.
                        aMapLocationClient.stopLocation();
                        listener.result(aMapLocation);
                    }
                }
            });
            setListener = true;
        }
        aMapLocationClient.startLocation();
    }

    public static void destroy() {
        // Needs a prior init. The field is not reset here; the next init replaces it.
        aMapLocationClient.onDestroy();
    }

    public interface MyLocationListener {
        public void result(AMapLocation aMapLocation);
    }
}
