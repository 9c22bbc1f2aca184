/*
 * Binds GetStudent items to rows, each built as a StudentItemViewHolder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.StudentItemViewHolder;
import com.obreno.android.gson.GetStudent;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class StudentAdapter extends RecyclerArrayAdapter<GetStudent> {
    public StudentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder class serves every row, so viewType is not consulted.
        return new StudentItemViewHolder(parent);
    }
}
