/*
 * Binds a list of Organization items to rows, each built as an OrganizationPageViewHolder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.OrganizationPageViewHolder;
import com.obreno.android.gson.Organization;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class OrganizationItemAdapter extends RecyclerArrayAdapter<Organization> {
    public OrganizationItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row shares the same holder class.
        return new OrganizationPageViewHolder(parent);
    }
}
