/*
 * Shows a single empty_layout row when the data list is empty, and otherwise one row per item.
 * getItemCount and getItemViewType test the same empty condition, so with no data the count is 1
 * and position 0 gets VIEW_TYPE_EMPTY, which onCreateViewHolder turns into the inflated empty
 * view.
 */
package com.obreno.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.R;
import com.obreno.android.util.AppUtil;

import java.util.List;

public  class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * -1 differs from 0, the value the base getItemViewType returns, so ordinary rows never take
     * the empty branch.
     */
    public static final int VIEW_TYPE_EMPTY = -1;

    /**
     * Must not be null: getItemCount and getItemViewType call size() on it without a check.
     */
    private List<T> datas;

    public BaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_EMPTY) {
            // Inflated with the application context, not the parent's.
            View view  = LayoutInflater.from(AppUtil.getAppContext()).inflate(R.layout.empty_layout,parent,false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        // Data rows are a subclass's own; here they are blank, as onBindViewHolder binds nothing.
     return     new RecyclerView.ViewHolder(new View(parent.getContext())) {
     };
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


    }

    @Override public int getItemCount() {
        // An empty list still reports one item so the empty row gets laid out; size 0 gives 1 and
        // size 3 gives 3.
        if(datas.size() == 0) {
            return 1;
        } else {
            return datas.size();
        }
    }

    @Override public int getItemViewType(int position) {
        if (datas.size() == 0 ) {
            return VIEW_TYPE_EMPTY;
        } else {
         return    super.getItemViewType(position);
        }
    }
}
