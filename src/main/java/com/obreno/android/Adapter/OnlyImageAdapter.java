/*
 * List adapter over image path strings. The paths given at construction are added at once, and
 * every row is rendered by a BigImageViewHolder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.ViewHolder.BigImageViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 只显示图片的列表, 数据为图片地址
 */
public class OnlyImageAdapter extends RecyclerArrayAdapter<String> {

    public OnlyImageAdapter(Context context, List<String> paths) {
        super(context);
        addAll(paths);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigImageViewHolder(parent);
    }
}
