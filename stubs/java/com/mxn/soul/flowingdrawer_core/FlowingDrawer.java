/* Stand-in for FlowingDrawer (com.mxn.soul.flowingdrawer_core, not served by any registry): a layout
 * whose first child is the content and whose second child is the menu (a FlowingMenuLayout). The menu
 * starts hidden; toggleMenu() shows or hides it, a tap beside the open menu hides it, and unless the
 * touch mode is TOUCH_MODE_NONE a swipe to the right from the left edge opens it. */
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FlowingDrawer extends FrameLayout {
    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_BEZEL = 1;
    public static final int TOUCH_MODE_FULLSCREEN = 2;

    private int touchMode = TOUCH_MODE_BEZEL;
    private float downX;

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (menu() != null) menu().setVisibility(GONE);
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public void toggleMenu() {
        View menu = menu();
        if (menu != null) menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    /** True once the gesture has opened or closed the menu, so the drawer takes the rest of it. */
    private boolean handleTouch(MotionEvent ev) {
        View menu = menu();
        if (menu == null) return false;
        float dp = getResources().getDisplayMetrics().density;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (menu.getVisibility() == VISIBLE && downX > menu.getRight()) {
                toggleMenu();
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && menu.getVisibility() != VISIBLE) {
            boolean fromEdge = touchMode == TOUCH_MODE_FULLSCREEN || touchMode == TOUCH_MODE_BEZEL && downX < 24 * dp;
            if (fromEdge && ev.getX() - downX > 48 * dp) {
                toggleMenu();
                return true;
            }
        }
        return false;
    }
}
