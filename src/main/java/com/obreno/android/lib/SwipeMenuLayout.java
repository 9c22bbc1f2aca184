/*
 * A row container that places its first child at full width and the other children side by side to
 * its right. It reveals those children by scrolling its own content horizontally. scrollX runs
 * from 0 (closed) to menuWidth (fully open), and onMeasure recomputes menuWidth as the summed
 * width of the menu children. A horizontal drag past the touch slop moves scrollX directly. On
 * release a 250ms animation snaps the row open or closed, depending on whether more than half of
 * the menu is showing. A tap on the content while the row is open only closes it, and a parent
 * list can use isMenuOpen and smoothToCloseMenu.
 */
package com.obreno.android.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，其后的子 View 是排在内容右边的菜单按钮，
 * 向左滑动露出菜单，滑过一半松手即展开，否则收起。
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Only one animation runs at a time; a new smoothScrollTo or the start of a drag cancels the
     * current one.
     */
    private ValueAnimator animator;
    private final int touchSlop;
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isMenuOpen() {
        // Any positive scroll counts as open, including a partly shown menu during a drag or an
        // animation.
        return getScrollX() > 0;
    }

    public void smoothToCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothToOpenMenu() {
        smoothScrollTo(menuWidth);
    }

    private void smoothScrollTo(int x) {
        if (animator != null) animator.cancel();
        // The animation starts from the current scroll, so a half-open row covers only the
        // remaining distance, e.g. 120 to 300.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one child is required; the content child alone decides the row height.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // Menu children are measured at exactly the content's height, so buttons fill the row
        // vertically.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // A menu child's width comes from its own layout width against this view's width spec,
            // with no padding taken off.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), heightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        // The measured width covers only the content; the menus lie beyond it and are reached only
        // by scrolling.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is stretched to this view's width and each menu child follows at its own
            // width. For example, a 1080 row with two 150px menus puts them at 1080 to 1230 and
            // 1230 to 1380.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here too, because when a child consumes DOWN,
                // onTouchEvent never sees it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // 菜单展开时点内容区域只收起菜单
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag is recognised, returning true takes the rest of the
                // gesture away from the child.
                return startDragIfHorizontal(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When a drag starts inside this view, a cancel is first sent to the superclass so
                // the row's pressed state and click are dropped.
                if (!dragging && startDragIfHorizontal(ev)) cancelClick(ev);
                if (dragging) {
                    // Moving the finger left raises the scroll, which is then clamped to
                    // 0..menuWidth, e.g. scroll 100, lastX 500 and a new x of 440 give 160.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Half is found by integer division, e.g. with menuWidth 301 the row opens
                    // only when the scroll is above 150.
                    if (getScrollX() > menuWidth / 2) smoothToOpenMenu();
                    else smoothToCloseMenu();
                    return true;
                }
                // A plain tap while the menu is open closes the row instead of clicking it.
                if (isMenuOpen()) {
                    cancelClick(ev);
                    smoothToCloseMenu();
                    return true;
                }
                break;
        }
        // Non-drag events still reach View.onTouchEvent, so row clicks and press feedback work.
        // Returning true keeps the rest of the gesture coming here.
        super.onTouchEvent(ev);
        return true;
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // The move must pass the touch slop and be more horizontal than vertical, so vertical list
        // scrolling stays with the parent.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            if (animator != null) animator.cancel();
            // Once the drag has begun, the parent list may no longer intercept and scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    // 滑动或收起菜单时，取消按下状态，不触发整行的点击
    private void cancelClick(MotionEvent ev) {
        // A copy is sent as ACTION_CANCEL so the caller's event is untouched; the copy is recycled
        // afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
