/*
 * RecyclerView holder for a single-image information list row; the constructor passes context,
 * layout id and view to BaseRVHolder unchanged.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * 资讯列表（单图）
 */
public class InformationFourHolder extends BaseRVHolder {

    public InformationFourHolder(Context context, int layoutResId, View itemView) {
        super(context, layoutResId, itemView);
    }

}
