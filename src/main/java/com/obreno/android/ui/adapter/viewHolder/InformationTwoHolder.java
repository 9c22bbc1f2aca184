/*
 * RecyclerView holder for an information category row; the constructor passes context, layout id
 * and item view to BaseRVHolder unchanged.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * 资讯分类
 */
public class InformationTwoHolder extends BaseRVHolder {

    public InformationTwoHolder(Context context, int layoutResId, View itemView) {
        super(context, layoutResId, itemView);
    }

}
