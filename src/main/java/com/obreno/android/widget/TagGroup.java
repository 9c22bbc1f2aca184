/*
 * Turns a list of strings into rounded grey TextView chips and arranges them in wrapping rows. The
 * row logic lives in the static flowMeasure and flowLayout, which CustomRadioGroup also calls.
 * flowLayout reads the sizes flowMeasure produced, so measuring must come before layout. The click
 * listener is read when a chip is tapped, so it may be set before or after setTags.
 */
package com.obreno.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.util.ScreenUtil;

import java.util.List;

/**
 * 标签组：标签从左到右排列，一行放不下时换行
 */
public class TagGroup extends ViewGroup {
    private final int spacing;
    private OnTagClickListener listener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = ScreenUtil.dp2px(context, 8);
    }

    /**
     * null 或空列表清空标签
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        // An empty list skips the loop and also leaves no chips.
        if (tags == null) {
            return;
        }
        int padH = ScreenUtil.dp2px(getContext(), 12);
        int padV = ScreenUtil.dp2px(getContext(), 5);
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(13);
            tv.setTextColor(Color.DKGRAY);
            tv.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF2F2F2);
            bg.setCornerRadius(ScreenUtil.dp2px(getContext(), 15));
            tv.setBackground(bg);
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            });
            addView(tv);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = flowMeasure(this, widthMeasureSpec, spacing);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flowLayout(this, r - l, spacing);
    }

    /**
     * 流式排列的测量（CustomRadioGroup 共用）；返回所需的 {宽, 高}
     */
    static int[] flowMeasure(ViewGroup group, int widthMeasureSpec, int spacing) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - group.getPaddingLeft() - group.getPaddingRight();
        // Children are measured against the row width at most, so a chip wider than a row is held
        // to one row's width. An unspecified width measures them at their natural size.
        int childWidthSpec = mode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps the first chip of a row on that row even when it is too wide,
            // so no empty rows appear. An unspecified width never wraps and gives one row. With
            // row width 300, spacing 16 and chips 120, 120, 100, the first two end at 256; the
            // third would start at 272 and end at 372, past 300, so it wraps.
            if (x > 0 && mode != MeasureSpec.UNSPECIFIED && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Taken before spacing is added, so the widest row has no trailing gap.
            widest = Math.max(widest, x + w);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Padding is added back here, and the caller passes the result through resolveSize to
        // respect the spec.
        return new int[]{widest + group.getPaddingLeft() + group.getPaddingRight(),
                y + lineHeight + group.getPaddingTop() + group.getPaddingBottom()};
    }

    static void flowLayout(ViewGroup group, int width, int spacing) {
        int maxWidth = width - group.getPaddingLeft() - group.getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as flowMeasure, but against the final width, so rows match the
            // measurement when that width equals the one measured against.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = group.getPaddingLeft() + x;
            int top = group.getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
