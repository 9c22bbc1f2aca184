/*
 * Generic RecyclerView adapter over a list owned by the caller. getItemViewType asks
 * getLayoutIndex for a layout index, onCreateViewHolder inflates the layout at that index into a
 * BaseRVHolder, and onBindViewHolder hands non-null items to the subclass's onBindData. getItem
 * returns null past the end of the list, which is how the single empty row passes through.
 */
package com.obreno.android.common.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器。
 * layoutIds[i] 是布局序号 i 的布局，getLayoutIndex 决定每一项用哪个；
 * 有多个布局时序号0是空布局：列表为空时显示一行空布局（item 为 null，不调用 onBindData）。
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVHolder> {
    protected Context mContext;
    /**
     * The caller's list itself, not a copy.
     */
    protected List<T> mData;
    /**
     * Indexed by view type; getLayoutIndex must return a valid index into it, or
     * onCreateViewHolder throws.
     */
    private final int[] layoutIds;

    public BaseRVAdapter(Context context, List<T> data, int... layoutIds) {
        this.mContext = context;
        this.mData = data;
        this.layoutIds = layoutIds;
    }

    protected abstract void onBindData(BaseRVHolder holder, int position, T item);

    /**
     * 返回 position 处使用的布局序号；item 为 null 表示空布局行
     */
    public int getLayoutIndex(int position, T item) {
        // The default sends every row, the empty row included, to layout 0, so any other layout is
        // used only if a subclass overrides this.
        return 0;
    }

    @NonNull
    @Override
    public BaseRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = layoutIds[viewType];
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseRVHolder(mContext, layoutId, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRVHolder holder, int position) {
        T item = getItem(position);
        if (item != null) {
            onBindData(holder, position, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, getItem(position));
    }

    @Override
    public int getItemCount() {
        // Example: layouts {empty, row} with no data gives a count of 1; with a single layout, an
        // empty list shows no rows.
        if (mData.isEmpty() && layoutIds.length > 1) {
            return 1;
        }
        return mData.size();
    }

    private T getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    public void clear() {
        mData.clear();
        // Both mutators edit mData in place and redraw every row; addAll(null) still triggers the
        // refresh.
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }
}
