package com.obreno.android.ui.adapter.viewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *    recycleView ViewHolder创建的基类
 * @param <T>
 */
public class BaseRVViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * One IViewHolder per row holder; onBindViewHolder reaches it through this field.
     */
    public IViewHolder<T> mHolder;

    /**
     * 创建View 与初始化子View
     *
     * @param view - recycleView中的ViewHolder的view
     * @param holder - 非recycleView中的ViewHolder
     */
    public BaseRVViewHolder(@NonNull View view, IViewHolder<T> holder) {
        super(view);
        this.mHolder = holder;
        // initView runs once, at creation, so the IViewHolder must already have created its item
        // view.
        mHolder.initView();
    }
}
