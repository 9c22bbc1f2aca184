/*
 * Base IViewHolder that inflates the layout returned by getItemLayoutId and keeps both the view
 * and its Context. findById, getContext and getItemView return null until createItemView has run.
 * BaseRVListAdapter calls createItemView before BaseRVViewHolder calls initView, so lookups made
 * in initView succeed.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 布局工具:获取Item中子View，传递View进方法中初始化
 *
 * @param <T>
 */
public abstract class ViewHolderImpl<T> implements IViewHolder<T> {

    /**
     * 需要缓存 view，后续工作需要view初始化
     */
    private View view;
    private Context mContext;

    @Override
    public View createItemView(ViewGroup parent) {
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return view;
    }

    protected <V extends View> V findById(int id) {
        return view.findViewById(id);
    }

    protected Context getContext() {
        return mContext;
    }

    protected View getItemView() {
        return view;
    }

    /**
     * 获取item布局Id
     *
     * @return
     */
    protected abstract int getItemLayoutId();

    /**
     * 点击事件，默认不处理
     */
    @Override
    public void onClick() {
    }
}
