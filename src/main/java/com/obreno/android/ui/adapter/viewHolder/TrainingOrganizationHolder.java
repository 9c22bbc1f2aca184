package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * 招生简章
 */
public class TrainingOrganizationHolder extends BaseRVHolder {

    /**
     * Adds no behavior; context, layout id and view go straight to BaseRVHolder.
     */
    public TrainingOrganizationHolder(Context context, int layoutResId, View itemView) {
        super(context, layoutResId, itemView);
    }

}
