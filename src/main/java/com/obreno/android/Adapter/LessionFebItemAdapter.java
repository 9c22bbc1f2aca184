/*
 * Shows LessionFeb items in a RecyclerView. The RecyclerArrayAdapter base holds the list, and
 * OnCreateViewHolder returns a LessionFebViewHolder for every row whatever its view type.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.LessionFebViewHolder;
import com.obreno.android.gson.LessionFeb;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LessionFebItemAdapter extends RecyclerArrayAdapter<LessionFeb> {
    public LessionFebItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessionFebViewHolder(parent);
    }
}
