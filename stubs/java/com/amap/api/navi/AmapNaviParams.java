/* Stand-in for the AMap navigation SDK (not served by any registry): the ends, waypoints and means of a route
   (the stand-in route page uses only the destination). */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    final Poi end;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.end = end;
    }
}
