/*
 * Shows a mixed list of OrgOrLession items in two row styles. getViewType reads each item's own
 * type code, and OnCreateViewHolder maps that code to a holder: 0 gives an organization row and 1
 * gives a lesson row.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.Base.OrgOrLession;
import com.obreno.android.ViewHolder.OLOrgItemViewHolder;
import com.obreno.android.ViewHolder.OLessionItemViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class OrgAndLessionAdapter extends RecyclerArrayAdapter<OrgOrLession> {
    public OrgAndLessionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType){
            case 0:
            viewHolder = new OLOrgItemViewHolder(parent);
                break;
            case 1:
            viewHolder = new OLessionItemViewHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getViewType(int position) {
        // The code comes straight from the item at this position, so whoever builds the
        // OrgOrLession items decides which holder each row gets.
        return getAllData().get(position).getType();
    }
}
