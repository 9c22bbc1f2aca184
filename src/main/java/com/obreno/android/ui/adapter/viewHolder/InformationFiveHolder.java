/*
 * RecyclerView holder for an article carousel row; the constructor passes context, layout id and
 * item view to BaseRVHolder unchanged.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * 文章轮播
 */
public class InformationFiveHolder extends BaseRVHolder {

    public InformationFiveHolder(Context context, int layoutResId, View itemView) {
        super(context, layoutResId, itemView);
    }

}
