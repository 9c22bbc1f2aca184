/*
 * Keeps the latest AMap location in a static field. set replaces it, get returns null until set
 * has run, and every instance reports the same shared location.
 */
package com.obreno.android.lib;

import com.amap.api.location.AMapLocation;

public class MapLocation {
    MapLocation(AMapLocation aMapLocation) {
        nowLocation = aMapLocation;
    }

    private static MapLocation mapLocation;
    private static AMapLocation nowLocation;

    public static void set(AMapLocation aMapLocation) {
        try {
            mapLocation = new MapLocation(aMapLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MapLocation get() {
        return mapLocation;
    }

    public AMapLocation getNowLocation() {
        return nowLocation;
    }
}
