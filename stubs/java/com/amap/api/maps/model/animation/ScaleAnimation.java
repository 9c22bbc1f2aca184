/* Stand-in for the AMap 3D map SDK (not served by any registry): scales a marker's icon. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class ScaleAnimation extends Animation {
    private final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    void apply(Marker marker, float fraction) {
        marker.setScale(fromX + (toX - fromX) * fraction, fromY + (toY - fromY) * fraction);
    }
}
