/*
 * ViewPager whose height follows the page in view. onMeasure first lets ViewPager measure
 * normally, then measures each child at the inner width with unbounded height. It keeps the height
 * of the child laid out in the current item's slot, or the tallest child when none is found, and
 * measures again with that exact height. The constructor adds a page listener that requests a new
 * layout on each selection, so the height is worked out again when the page changes.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页内容变化的 ViewPager（放在 NestedScrollView 里，wrap_content 才有效）。
 */
public class AutofitViewPager extends ViewPager {

    public AutofitViewPager(Context context) {
        this(context, null);
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, the height would stay at the previous page's value until something else
        // triggers layout.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先让 ViewPager 生成页面，再按页面自身的高度重新测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are laid out inside the horizontal padding, so they are measured at the inner
        // width.
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // 已布局的页面按位置找出当前页；还没布局过时取所有页面中最高的
        int currentLeft = getPaddingLeft() + getCurrentItem() * (childWidth + getPageMargin());
        int current = 0, highest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, unspecified);
            highest = Math.max(highest, child.getMeasuredHeight());
            // The right > left check skips children not yet laid out. Their edges are both 0 and
            // could otherwise match when the current item is 0 and padding is 0.
            if (child.getLeft() == currentLeft && child.getRight() > child.getLeft()) {
                current = Math.max(current, child.getMeasuredHeight());
            }
        }
        // Falls back to the tallest child on the first pass, before any child has been placed.
        // Padding is added back because the children were measured inside it.
        int height = (current > 0 ? current : highest) + getPaddingTop() + getPaddingBottom();
        // Measuring again with EXACTLY makes ViewPager take this height as its own and measure its
        // pages against it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
