/* Stand-in for the AMap 3D map SDK (not served by any registry): the controller of a MapView. It keeps the
   markers, circles, camera and listeners the code sets; there are no map tiles, only the overlays are drawn. */
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final double EARTH_RADIUS = 6378137;
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    // 高德的默认中心（北京）与缩放级别
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private float maxZoom = 19;
    private int markerIds;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    AMapGestureListener gestureListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera));
    }

    /** Without tiles there is nothing to animate: the camera is moved at once and the callback told. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        setCamera(camera);
    }

    private void setCamera(CameraPosition p) {
        camera = new CameraPosition(p.target, Math.max(3, Math.min(maxZoom, p.zoom)), p.tilt, p.bearing);
        view.invalidate();
    }

    /** moveToCenter (fitting the camera to the markers) is not done; the code passes false. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            added.add(new Marker(view, "Marker" + (++markerIds), o));
        }
        markers.addAll(added);
        view.invalidate();
        return added;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The map counts as loaded once its view is attached (View.post runs then). */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        view.post(listener::onMapLoaded);
    }

    // Web Mercator projection, the world being 256dp * 2^zoom wide, the camera target at the view's centre.
    private double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private static double mercX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng p) {
        double w = worldSize();
        return new PointF((float) ((mercX(p.longitude) - mercX(camera.target.longitude)) * w + view.getWidth() / 2f),
                (float) ((mercY(p.latitude) - mercY(camera.target.latitude)) * w + view.getHeight() / 2f));
    }

    LatLng fromScreen(float x, float y) {
        double w = worldSize();
        double mx = mercX(camera.target.longitude) + (x - view.getWidth() / 2f) / w;
        double my = mercY(camera.target.latitude) + (y - view.getHeight() / 2f) / w;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    double metresPerPixel() {
        return Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize();
    }

    /** Drags the map: the point under the finger follows it. */
    void scrollBy(float dx, float dy) {
        setCamera(new CameraPosition(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy),
                camera.zoom, camera.tilt, camera.bearing));
    }

    /** A tap goes to the topmost marker under it, otherwise to the map click listener. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.contains(toScreen(m.getPosition()), x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(m);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
