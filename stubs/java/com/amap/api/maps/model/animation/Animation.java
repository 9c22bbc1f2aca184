/* Stand-in for the AMap 3D map SDK (not served by any registry): a marker animation, run by a ValueAnimator. */
package com.amap.api.maps.model.animation;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    private long duration = 500;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Called by Marker.startAnimation. */
    public void start(final Marker marker) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> apply(marker, a.getAnimatedFraction()));
        animator.start();
    }

    abstract void apply(Marker marker, float fraction);
}
