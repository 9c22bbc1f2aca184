/* Stand-in for the AMap location SDK (not served by any registry): a fix from android.location.LocationManager, with
   the address fields Android's Geocoder could give (empty when it gives none). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** 缺少定位权限 (the real SDK's code 12) */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    int errorCode;
    String errorInfo = "success";
    String city = "";
    String adCode = "";
    String address = "";
    String poiName = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
