/*
 * Shows LessionPlan items in a RecyclerView. The RecyclerArrayAdapter base stores them, and every
 * row, whatever its viewType, is built by OnCreateViewHolder as a LessionPlanViewHolder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.Base.LessionPlan;
import com.obreno.android.ViewHolder.LessionPlanViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LessionPlanAdapter extends RecyclerArrayAdapter<LessionPlan> {

    public LessionPlanAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessionPlanViewHolder(parent);
    }
}
