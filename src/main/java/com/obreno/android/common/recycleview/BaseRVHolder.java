/*
 * ViewHolder that looks up each child view by id once and then reuses it. Its chainable setters
 * each fetch the view, cast it to the needed type and return the holder, so calls can be strung
 * together. The image setters pass the view, the holder's Context and a placeholder to ImgUtil.
 */
package com.obreno.android.common.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.common.img.ImgUtil;

/**
 * 通用 ViewHolder：缓存子控件，提供链式的设置方法
 */
public class BaseRVHolder extends RecyclerView.ViewHolder {
    /**
     * Cache kept per holder and keyed by view id, so when RecyclerView rebinds a reused holder,
     * ids already found skip findViewById.
     */
    private final SparseArray<View> views = new SparseArray<>();
    protected Context mContext;
    protected int layoutResId;

    public BaseRVHolder(Context context, int layoutResId, View itemView) {
        super(itemView);
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The cast throws ClassCastException if the view with this id is not a TextView.
     */
    public BaseRVHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseRVHolder setImageUrl(int id, String url) {
        // A placeholder of 0 is passed on to ImgUtil unchanged.
        return setImageUrl(id, url, 0);
    }

    public BaseRVHolder setImageUrl(int id, String url, int placeHolder) {
        ImgUtil.getInstance().loadingImg(mContext, (ImageView) getView(id), placeHolder, url);
        return this;
    }

    public BaseRVHolder setCircleImageUrl(int id, String url, int placeHolder) {
        ImgUtil.getInstance().loadingCircleImg(mContext, (ImageView) getView(id), placeHolder, url);
        return this;
    }

    public BaseRVHolder setRoundImageUrl(int id, String url, int placeHolder) {
        ImgUtil.getInstance().loadingRoundImg(mContext, (ImageView) getView(id), placeHolder, url);
        return this;
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public BaseRVHolder setVisible(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public BaseRVHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * Acts on the row's root view, unlike setOnClickListener, which acts on a child found by id.
     */
    public BaseRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
