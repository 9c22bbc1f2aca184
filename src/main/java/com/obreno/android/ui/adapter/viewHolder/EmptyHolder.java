/*
 * RecyclerView holder for an empty layout; the constructor passes context, layout id and item view
 * to BaseRVHolder unchanged.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * recycleView 空布局
 */
public class EmptyHolder extends BaseRVHolder {

    public EmptyHolder(Context context, int layoutResId, View itemView) {
        super(context, layoutResId, itemView);
    }
}
