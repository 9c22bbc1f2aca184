package com.obreno.android.ui.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

/**
 * 构建ItemView
 * @param <T> 绑定数据
 */
public interface IViewHolder<T> {

    /**
     * 创建Item View
     * @param parent
     * @return
     */
    View createItemView(ViewGroup parent);

    /**
     * 初始化子View
     */
    void initView();

    /**
     * 事件绑定
     */
    void onClick();

    /**
     * 绑定数据
     * @param model
     * @param position
     */
    void onBind(T model, int position);

}
