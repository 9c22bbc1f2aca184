package com.obreno.android.ui.views.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程类型选择列表（一级/二级共用），选中项文字高亮
 */
public class TypeSelectorAdapter extends RecyclerView.Adapter<TypeSelectorAdapter.ItemHolder> {
    private List<CourseTypeEntity> entities = new ArrayList<>();
    /**
     * -1: nothing selected.
     */
    private int selected = -1;
    private OnItemClickListener listener;

    public void setEntities(List<CourseTypeEntity> entities) {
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
     * 返回 code 所在的位置，没有则 -1
     */
    public int getPosition(String code) {
        for (int i = 0; i < entities.size(); i++) {
            if (TextUtils.equals(entities.get(i).getCode(), code)) {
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
        CourseTypeEntity entity = entities.get(position);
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
        void onItemClick(CourseTypeEntity entity, int position);
    }
}
