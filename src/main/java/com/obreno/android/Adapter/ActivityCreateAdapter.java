/*
 * Shows APEactivity items in a RecyclerView. The RecyclerArrayAdapter base keeps the list, and
 * OnCreateViewHolder makes an ActivityCreateViewHolder for each row; the view type is never looked
 * at.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.ActivityCreateViewHolder;
import com.obreno.android.gson.APEactivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ActivityCreateAdapter extends RecyclerArrayAdapter<APEactivity> {
    public ActivityCreateAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityCreateViewHolder(parent);
    }
}
