/*
 * A ViewPager that ignores touch entirely, so swipes never change the page and only code calls
 * such as setCurrentItem move it.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 登录/注册页的 ViewPager：只能通过顶部的"登录""注册"切换，不能左右滑动，
 * 这样页面和文字下划线始终一致。
 */
public class ViewPagerUtil extends ViewPager {

    public ViewPagerUtil(Context context) {
        super(context);
    }

    public ViewPagerUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here and in onTouchEvent lets touches reach the page's children while the
     * pager itself never starts a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
