/*
 * Shows a list of WorkAndLine entries in two row styles chosen per item. getViewType reads each
 * item's type code, and OnCreateViewHolder turns 0 into a LineViewHolder and 1 into a
 * WorkItemViewHolder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.Base.WorkAndLine;
import com.obreno.android.ViewHolder.LineViewHolder;
import com.obreno.android.ViewHolder.WorkItemViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class WorkListAdapter extends RecyclerArrayAdapter<WorkAndLine> {
    public WorkListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                viewHolder = new LineViewHolder(parent);
                break;
            case 1:
                viewHolder = new WorkItemViewHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getViewType(int position) {
        // The item at this position decides its own row style. Only codes 0 and 1 have a holder in
        // OnCreateViewHolder.
        return getAllData().get(position).getType();
    }
}
