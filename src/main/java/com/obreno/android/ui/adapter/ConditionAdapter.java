/*
 * Lists TrainingConditionInfo entries as condit_item_layout rows held by ConditionHolder. Each
 * bind passes the holder its entry and position, then the current OnGroupItemClick listener, and
 * then calls the holder's resetData. The adapter's own resetData only calls notifyDataSetChanged,
 * so every visible row is rebound and runs that sequence again.
 */
package com.obreno.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.ui.adapter.viewHolder.ConditionHolder;

import java.util.List;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionHolder> {

    private List<TrainingConditionInfo> conditionInfos;
    private OnGroupItemClick listener;

    public ConditionAdapter(List<TrainingConditionInfo> conditionInfos) {
        this.conditionInfos = conditionInfos;
    }

    @NonNull @Override public ConditionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.condit_item_layout, viewGroup, false);
        return new ConditionHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ConditionHolder holder, int position) {

        // The three holder calls run in this order on every bind, including for recycled holders,
        // so a holder never keeps the listener or entry from its previous position.
        holder.bindData(conditionInfos.get(position), position);
        holder.bindAction(listener);
        holder.resetData();
    }

    public void setListener(OnGroupItemClick listener) {
        this.listener = listener;
    }

    @Override public int getItemCount() {
        // A null list yields no rows; onBindViewHolder itself does not test for null.
        return conditionInfos != null ? conditionInfos.size() : 0;
    }

    public void resetData() {
        notifyDataSetChanged();
    }

    /**
     * Passed to each ConditionHolder through bindAction; a null listener is passed on as is.
     */
    public interface OnGroupItemClick {
        void onGroupClick(int position, BaseDict info);
    }
}
