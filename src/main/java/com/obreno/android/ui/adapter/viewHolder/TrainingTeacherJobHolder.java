package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.obreno.android.common.recycleview.BaseRVHolder;

/**
 * 家教群体职业
 */
public class TrainingTeacherJobHolder extends BaseRVHolder {

    /**
     * Adds no behavior; context, layout id and non-null item view go straight to BaseRVHolder.
     */
    public TrainingTeacherJobHolder(Context context, int layoutResId, @NonNull View itemView) {
        super(context, layoutResId, itemView);
    }


}
