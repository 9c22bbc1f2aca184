package com.obreno.android.ui.views.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择列表（一级/二级/三级共用），选中项文字高亮
 */
public class AreaSelectorAdapter extends RecyclerView.Adapter<AreaSelectorAdapter.ItemHolder> {
    private List<AreaEntity> entities = new ArrayList<>();
    /**
     * -1: nothing selected.
     */
    private int selected = -1;
    private OnItemClickListener listener;

    public void setEntities(List<AreaEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 返回 areaid 所在的位置，没有则 -1
     */
    public int getPosition(int areaid) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getAreaid() == areaid) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popwindow_select_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AreaEntity entity = entities.get(position);
        holder.tv_item_content.setText(entity.getName());
        holder.tv_item_content.setSelected(position == selected);
        holder.tv_item_content.setTextColor(position == selected ? AppUtil.getColor(R.color.lightGreen) : Color.DKGRAY);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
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

    public interface OnItemClickListener {
        void onItemClick(AreaEntity entity, int position);
    }
}
