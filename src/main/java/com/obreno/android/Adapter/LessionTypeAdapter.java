/*
 * Shows TypeItem entries in a RecyclerView. The RecyclerArrayAdapter base holds them, and
 * OnCreateViewHolder creates a LessionTypeViewHolder for every row without looking at viewType.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.Base.TypeItem;
import com.obreno.android.ViewHolder.LessionTypeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LessionTypeAdapter extends RecyclerArrayAdapter<TypeItem> {
    public LessionTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessionTypeViewHolder(parent);
    }
}
