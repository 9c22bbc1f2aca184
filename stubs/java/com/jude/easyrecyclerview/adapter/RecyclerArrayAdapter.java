/* Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview, not served by any
 * registry): a list-backed adapter; subclasses create holders in OnCreateViewHolder, rows bind through
 * BaseViewHolder.setData. Every data change redraws the list. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * This stub has no headers, footers or load-more footer, which the library adapter supports, so
 * every position here is a data position with no offset.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final List<T> mObjects = new ArrayList<>();
    protected Context mContext;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public synchronized void add(T object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public synchronized void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    @SafeVarargs
    public final synchronized void addAll(T... items) {
        if (items != null) {
            mObjects.addAll(Arrays.asList(items));
        }
        notifyDataSetChanged();
    }

    public synchronized void insert(T object, int index) {
        mObjects.add(index, object);
        notifyDataSetChanged();
    }

    public synchronized void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public synchronized void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public synchronized void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /** 返回数据的副本 */
    public synchronized List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public synchronized T getItem(int position) {
        return mObjects.get(position);
    }

    public synchronized int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
        holder.setData(getItem(position));
    }
}
