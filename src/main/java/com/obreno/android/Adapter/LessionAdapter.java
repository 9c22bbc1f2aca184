/*
 * Shows LessionDB records in a RecyclerView. The RecyclerArrayAdapter base keeps the data, and
 * OnCreateViewHolder creates a LessionItemViewHolder for each row, ignoring viewType.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.LessionItemViewHolder;
import com.obreno.android.userdb.LessionDB;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LessionAdapter extends RecyclerArrayAdapter<LessionDB> {
    public LessionAdapter (Context context){
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessionItemViewHolder(parent);
    }
}
