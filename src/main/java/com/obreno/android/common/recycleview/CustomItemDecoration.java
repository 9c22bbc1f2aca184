/*
 * Draws divider drawables for linear lists in two matching passes. getItemOffsets reserves space
 * before and after each item, and onDraw paints the divider inside that space. Both passes use the
 * same getDivider, sizeOf, hasBefore and hasAfter, so the gap and the line always agree.
 * Orientation decides whether sizes come from height across rows or from width across columns, and
 * subclasses can vary the drawable per item through getDivider.
 */
package com.obreno.android.common.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线：每项之后画一条；可选在第一项之前画（drawFirst，默认否），
 * 可不画最后一项之后的（drawLast，默认画）。默认图形为主题的 listDivider。
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;
    private Drawable mDivider;
    private boolean drawFirst = false;
    private boolean drawLast = true;
    /**
     * Reused by every onDraw call so that no Rect is allocated per child.
     */
    private final Rect mBounds = new Rect();

    public CustomItemDecoration(Context context, int orientation) {
        this(orientation);
        // Reads listDivider from the context's theme; the TypedArray is recycled right after use.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Leaves mDivider null, so nothing is reserved or drawn until setDrawable is called.
     */
    protected CustomItemDecoration(int orientation) {
        this.mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.mDivider = drawable;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    /**
     * 某一项使用的分割线
     */
    protected Drawable getDivider(RecyclerView parent, View child) {
        return mDivider;
    }

    private boolean isVertical() {
        return mOrientation == LinearLayoutManager.VERTICAL;
    }

    private int sizeOf(Drawable divider) {
        if (divider == null) {
            return 0;
        }
        // A drawable with no intrinsic size reports -1, which max turns into 0; a 2px-high
        // drawable gives 2 in a vertical list.
        return Math.max(0, isVertical() ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    private boolean hasBefore(int position) {
        return drawFirst && position == 0;
    }

    private boolean hasAfter(int position, int count) {
        // Example with 3 items and drawLast false: positions 0 and 1 get a trailing divider,
        // position 2 does not.
        return drawLast || position != count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int size = sizeOf(getDivider(parent, view));
        int before = hasBefore(position) ? size : 0;
        // state.getItemCount is the adapter's total, so the last-item test applies to the real
        // last item, not to the last visible child.
        int after = hasAfter(position, state.getItemCount()) ? size : 0;
        if (isVertical()) {
            // With a 2px divider and drawFirst on, item 0 gets top 2 and bottom 2, and later items
            // get top 0 and bottom 2.
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable divider = getDivider(parent, child);
            int size = sizeOf(divider);
            // Size 0 means there is no drawable or it has no intrinsic size; getItemOffsets
            // reserved nothing in that case either, so skipping keeps both passes aligned.
            if (size == 0) {
                continue;
            }
            int position = parent.getChildAdapterPosition(child);
            // These bounds include the decoration insets and margins, so the leading divider sits
            // in the top inset and the trailing one in the bottom inset.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (isVertical()) {
                // The divider spans the list's width minus its padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the translation keeps dividers attached to rows that move during item
                // animations.
                int dy = Math.round(child.getTranslationY());
                if (hasBefore(position)) {
                    divider.setBounds(left, mBounds.top + dy, right, mBounds.top + dy + size);
                    divider.draw(c);
                }
                if (hasAfter(position, count)) {
                    divider.setBounds(left, mBounds.bottom + dy - size, right, mBounds.bottom + dy);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int dx = Math.round(child.getTranslationX());
                if (hasBefore(position)) {
                    divider.setBounds(mBounds.left + dx, top, mBounds.left + dx + size, bottom);
                    divider.draw(c);
                }
                if (hasAfter(position, count)) {
                    divider.setBounds(mBounds.right + dx - size, top, mBounds.right + dx, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
