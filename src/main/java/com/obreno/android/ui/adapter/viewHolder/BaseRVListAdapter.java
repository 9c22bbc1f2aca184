package com.obreno.android.ui.adapter.viewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * View Adapter 基类
 *
 * @param <T> Item内容的类
 */
public abstract class BaseRVListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sole backing list. Every mutator below calls notifyDataSetChanged, which
     * redraws all rows.
     */
    private final List<T> mList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item view is created before wrapping because the BaseRVViewHolder constructor calls
        // initView, which looks up children inside it.
        IViewHolder<T> holder = createViewHolder(viewType);
        final View view = holder.createItemView(parent);
        return new BaseRVViewHolder<>(view, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder above returns only BaseRVViewHolder, so any other holder type fails
        // fast here.
        if (holder instanceof BaseRVViewHolder) {
            BaseRVViewHolder<T> viewHolder = (BaseRVViewHolder<T>) holder;
            viewHolder.mHolder.onBind(getItem(position),position);
        } else {
            throw new IllegalArgumentException("The ViewHolder item must extend BaseRVViewHolder");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 添加数据
     *
     * @param item 新增数据
     */
    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param item     新增数据
     * @param position 插入数据所在的位置
     */
    public void addItem(T item, int position) {
        // List.add throws IndexOutOfBoundsException unless 0 <= position <= size.
        mList.add(position,item);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param items 新增数据
     */
    public void addItems(List<T> items) {
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 移除数据
     *
     * @param item 要移除的数据
     */
    public void removeItem(T item) {
        // Removes only the first element equal to item; nothing changes if it is absent.
        mList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 移除指定数据集
     *
     * @param items 指定数据集
     */
    public void removeItems(List<T> items) {
        // Removes every element equal to any entry of items, duplicates included.
        mList.removeAll(items);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * 清空数据集再添加指定数据集
     *
     * @param items 指定数据集
     */
    public void refreshItems(List<T> items) {
        // Clearing first leaves the list holding exactly the elements of items.
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 创建ItemView
     *
     * @param viewType 类型
     * @return ViewHolder
     */
    protected abstract IViewHolder<T> createViewHolder(int viewType);

}
