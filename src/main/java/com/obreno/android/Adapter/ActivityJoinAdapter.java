/*
 * Shows APEactivity items in a RecyclerView. The RecyclerArrayAdapter base keeps the list, and
 * OnCreateViewHolder returns an ActivityJoinViewHolder for every row, with viewType unused.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.ActivityJoinViewHolder;
import com.obreno.android.gson.APEactivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ActivityJoinAdapter extends RecyclerArrayAdapter<APEactivity> {
    public ActivityJoinAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityJoinViewHolder(parent);
    }
}
