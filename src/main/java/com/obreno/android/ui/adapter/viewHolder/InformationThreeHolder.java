/*
 * RecyclerView holder for InformationItem detail rows; it exposes bindData(item) and bindAction()
 * for an adapter to call and keeps no state beyond the item view.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obreno.android.bean.InformationItem;

/**
 * 内容详情
 */
public class InformationThreeHolder extends RecyclerView.ViewHolder {

    public InformationThreeHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(InformationItem item) {

    }

    public void bindAction() {

    }
}
