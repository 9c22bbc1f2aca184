/* Stand-in for the AMap 3D map SDK (not served by any registry): the map view. It draws the circles and markers of
   its AMap over a plain background, pans on drag and turns taps into marker or map clicks. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Unlike the AMap MapView, this stub renders no tiles and has no rendering lifecycle. onResume,
 * onPause and onLowMemory do nothing, onDestroy only clears the markers and circles, and the saved
 * state keeps only the camera target and zoom, so tilt and bearing come back as 0. Every touch is
 * consumed, pinch zoom is not handled, and a performClick with no touch before it taps the view's
 * centre.
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "amap_camera";
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    // where the last tap was; a click without a touch taps the centre
    private float tapX = Float.NaN, tapY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (c != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], 0, 0)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom});
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double mpp = map.metresPerPixel();
        for (Circle c : map.circles) {
            PointF p = map.toScreen(c.getCenter());
            float r = (float) (c.getRadius() / mpp);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        for (Marker m : map.markers) {
            m.draw(canvas, map.toScreen(m.getPosition()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                if (map.gestureListener != null) map.gestureListener.onDown(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (dragging && map.getUiSettings().scrollGesturesEnabled) {
                    map.scrollBy(x - lastX, y - lastY);
                    if (map.gestureListener != null) map.gestureListener.onScroll(lastX - x, lastY - y);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (map.gestureListener != null) map.gestureListener.onUp(x, y);
                if (!dragging && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (map.gestureListener != null) map.gestureListener.onSingleTap(x, y);
                    tapX = x;
                    tapY = y;
                    performClick();
                }
                if (map.gestureListener != null) map.gestureListener.onMapStable();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.tap(Float.isNaN(tapX) ? getWidth() / 2f : tapX, Float.isNaN(tapY) ? getHeight() / 2f : tapY);
        tapX = tapY = Float.NaN;
        return true;
    }
}
