/*
 * A RecyclerView that, on every ACTION_DOWN, closes any open SwipeMenuLayout row other than the
 * one under the finger. Interception then proceeds as usual. Only direct children that are
 * SwipeMenuLayout instances are checked.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 行为 SwipeMenuLayout 的列表：按下别的行时，先收起已经展开的侧滑菜单。
 */
public class SwipeRecycleView extends RecyclerView {

    public SwipeRecycleView(Context context) {
        super(context);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This is null when the down lands on empty space, and then every open row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                    ((SwipeMenuLayout) child).smoothToCloseMenu();
                }
            }
        }
        // Closing rows never causes the down to be intercepted; scrolling decisions stay with the
        // superclass.
        return super.onInterceptTouchEvent(e);
    }
}
