/* Stand-in for bm PhotoView (com.bm.library, not served by any registry): an ImageView that, once
 * enable() is called, zooms with a two-finger pinch (1x to 2.5x). */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean isEnable = false;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch scales the whole view about its centre through setScaleX/setScaleY;
                // this stub offers no panning, double-tap zoom or rotation.
                float scale = Math.max(1f, Math.min(2.5f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        isEnable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (isEnable) {
            mScaleDetector.onTouchEvent(event);
            return true;
        }
        return handled;
    }
}
