/*
 * Variant of CustomItemDecoration that picks the divider by view type. getDivider looks up the
 * child holder's view type in a SparseArray and falls back to the shared drawable, so both offsets
 * and drawing follow that type's divider.
 */
package com.obreno.android.common.recycleview;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 按条目 viewType 使用不同分割线：setDrawable(d, key) 给 viewType == key 的条目，
 * 其余条目用 setDrawable(d)。
 */
public class DifferentWithItemDecoration extends CustomItemDecoration {
    private final SparseArray<Drawable> dividers = new SparseArray<>();

    public DifferentWithItemDecoration(int orientation) {
        // Uses the constructor without a Context, so the fallback stays null until
        // setDrawable(drawable) is called; until then, unmatched types get no divider.
        super(orientation);
    }

    public void setDrawable(Drawable drawable, int key) {
        dividers.put(key, drawable);
    }

    @Override
    protected Drawable getDivider(RecyclerView parent, View child) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        Drawable divider = dividers.get(holder.getItemViewType());
        return divider != null ? divider : super.getDivider(parent, child);
    }
}
