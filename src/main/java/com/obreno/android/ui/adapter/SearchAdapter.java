/*
 * Shows nine fixed text labels in a RecyclerView, one per row, with no tap handling. The list is
 * filled in the constructor and not changed afterwards.
 */
package com.obreno.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {
    private List<String> strings = new ArrayList<>();

    public SearchAdapter() {
        strings.add("广东");
        strings.add("广西");
        strings.add("山东");
        strings.add("山西");
        strings.add("湖南");
        strings.add("湖北");
        strings.add("河南");
        strings.add("河北");
        strings.add("浙江");
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context means the adapter keeps no Context of its own.
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.popwindow_select_item, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(strings.get(position));
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_content;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_content =  itemView.findViewById(R.id.tv_item_content);
        }

        /**
         * Only the text is set; the holder keeps no reference to the string.
         */
        public void bindData(String s){
            tv_item_content.setText(s);
        }
    }
}
