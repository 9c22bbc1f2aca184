/* Stand-in for the AMap 3D map SDK (not served by any registry): a marker on the map, drawn by MapView with its
   icon's bottom centre on its position. */
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final View mapView;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private Animation animation;
    private float scaleX = 1, scaleY = 1;

    public Marker(View mapView, String id, MarkerOptions options) {
        this.mapView = mapView;
        this.id = id;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        mapView.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.start(this);
        return true;
    }

    /** Set by a running ScaleAnimation. */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        mapView.invalidate();
    }

    /** Used by MapView: p is the marker's position on screen. */
    public void draw(Canvas canvas, PointF p) {
        if (icon == null) {
            return;
        }
        canvas.save();
        canvas.scale(scaleX, scaleY, p.x, p.y);
        canvas.drawBitmap(icon.getBitmap(), p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        canvas.restore();
    }

    public boolean contains(PointF p, float x, float y) {
        return icon != null && Math.abs(x - p.x) <= icon.getWidth() / 2f && y <= p.y && y >= p.y - icon.getHeight();
    }
}
