/* Stand-in for the AMap navigation SDK (not served by any registry): instead of the SDK's own route page it asks the
   system for a map app showing the destination (a geo: intent). */
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        LatLng end = params.end.getCoordinate();
        String point = end.latitude + "," + end.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(params.end.getName()) + ")"));
        context.startActivity(intent);
    }
}
