/*
 * RecyclerView holder for a header carousel row; the constructor passes context, layout id and
 * item view to BaseRVHolder unchanged.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * 头部轮播
 */
public class InformationOneHolder extends BaseRVHolder {

    public InformationOneHolder(Context context, int layoutResId, View itemView) {
        super(context, layoutResId, itemView);
    }

}
