/*
 * Base adapter for single-column pick lists. Subclasses supply only the display name, and the
 * adapter inflates one row layout per item. It marks the row at the selected index and reports
 * clicks with the item and its current position. The selected index is kept apart from the list,
 * so after setEntities it still points at the old position until setSelected is called.
 */
package com.obreno.android.ui.views.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区、课程类型选择列表的共用部分：一行一个名称，选中项文字高亮
 */
public abstract class SelectorAdapter<T> extends RecyclerView.Adapter<SelectorAdapter.ItemHolder> {
    /**
     * Subclasses scan this list for lookups, and setEntities stores the caller's list itself
     * rather than a copy.
     */
    protected List<T> entities = new ArrayList<>();
    /**
     * -1: nothing selected.
     */
    private int selected = -1;
    private OnItemClickListener<T> listener;

    public void setEntities(List<T> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so that both the old and the new selected rows update, and -1 clears
        // the highlight.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** 列表里显示的名称 */
    protected abstract String nameOf(T entity);

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popwindow_select_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        T entity = entities.get(position);
        holder.tv_item_content.setText(nameOf(entity));
        // The selected state lets the row layout's selectors react, while the text colour is set
        // directly: light green when selected, dark grey otherwise.
        holder.tv_item_content.setSelected(position == selected);
        holder.tv_item_content.setTextColor(position == selected ? AppUtil.getColor(R.color.lightGreen) : Color.DKGRAY);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The entity is captured at bind time, but the position is read at click time so
                // it stays right after earlier rows move; it can be NO_POSITION (-1) while a row
                // is being removed.
                listener.onItemClick(entity, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tv_item_content;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T entity, int position);
    }
}
