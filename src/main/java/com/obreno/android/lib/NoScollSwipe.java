/*
 * A SwipeRefreshLayout that intercepts every touch event, so none of them reach its children.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.view.MotionEvent;

import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;

public class NoScollSwipe extends SwipeRefreshLayout {
    public NoScollSwipe(Context context) {
        super(context);
    }
    @Override

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
