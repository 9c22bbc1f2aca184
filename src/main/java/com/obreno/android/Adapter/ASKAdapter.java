/*
 * Shows ASKleaveDB records in a RecyclerView: the RecyclerArrayAdapter base holds the data, and
 * OnCreateViewHolder makes an ASKViewHolder for every row, whatever the view type.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.ASKViewHolder;
import com.obreno.android.userdb.ASKleaveDB;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ASKAdapter extends RecyclerArrayAdapter<ASKleaveDB> {
    public ASKAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ASKViewHolder(parent);
    }
}
