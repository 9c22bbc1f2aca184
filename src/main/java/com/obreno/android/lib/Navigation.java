/*
 * Opens the AMap navigation screen with a driving route between two named coordinates, with no
 * waypoint and no callback.
 */
package com.obreno.android.lib;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;

public class Navigation {
    public Navigation() {

    }

    public static void startNavigation(LatLng start, String startPoi, LatLng end, String endPoi, Context context) {
        Poi startPoint = new Poi(startPoi, start, "");
        Poi endPoint = new Poi(endPoi, end, "");
        // The page comes from AmapNaviPage.getInstance(), so no Navigation object is needed.
        AmapNaviPage.getInstance().showRouteActivity(context, new AmapNaviParams(startPoint, null, endPoint, AmapNaviType.DRIVER), null);
    }
}
