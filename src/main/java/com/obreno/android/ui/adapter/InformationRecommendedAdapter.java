/*
 * Supplies six rows inflated from information_recommended_item. The integer list only fixes the
 * count, and the bind step writes no per-row data, so every row shows the layout as defined.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.R;

import java.util.ArrayList;
import java.util.List;

public class InformationRecommendedAdapter extends RecyclerView.Adapter<InformationRecommendedAdapter.InformationRecommendViewHolder> {

    private Context mContext;
    private List<Integer> list;

    public InformationRecommendedAdapter(Context context) {
        this.mContext = context;
        // The values 1 to 6 are never read; only the list's size matters to getItemCount.
        list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
    }

    @NonNull
    @Override
    public InformationRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.information_recommended_item, parent, false);
        return new InformationRecommendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InformationRecommendViewHolder holder, int position) {

    }

    static class InformationRecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds nothing beyond itemView.
         */
        public InformationRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
