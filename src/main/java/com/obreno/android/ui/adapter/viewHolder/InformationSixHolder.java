/*
 * RecyclerView holder for multi-image InformationItem rows; it exposes bindData(item) and
 * bindAction() for an adapter to call and keeps no state beyond the item view.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obreno.android.bean.InformationItem;

/**
 * 资讯列表（多图）
 */
public class InformationSixHolder extends RecyclerView.ViewHolder {

    public InformationSixHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(InformationItem item) {

    }

    public void bindAction() {

    }
}
