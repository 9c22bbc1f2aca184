/*
 * Measures like a RecyclerView but is never taller than half the screen or the parent's limit.
 */
package com.obreno.android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度随内容变化、但不超过屏幕高度一半的 RecyclerView（弹窗列表用）
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int size = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED && size < maxHeight) {
            maxHeight = size;
        }
        // On a 1920px-tall screen the cap is 960. A parent limit of 600 becomes AT_MOST 600, and
        // an unspecified one becomes AT_MOST 960. An EXACTLY spec also becomes AT_MOST, so the
        // view may end up shorter than asked.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
