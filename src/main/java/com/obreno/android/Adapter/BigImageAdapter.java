/*
 * Shows a list of strings in a RecyclerView. Every row gets a BigImageViewHolder, created in
 * OnCreateViewHolder, which receives its string from the RecyclerArrayAdapter base.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.BigImageViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class BigImageAdapter extends RecyclerArrayAdapter<String> {
    public BigImageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigImageViewHolder(parent);
    }
}
