/*
 * Shows a mixed list of ImageAndVideo items. getViewType passes each item's own type number
 * straight through, and OnCreateViewHolder uses it to pick an image or a video view holder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.ViewHolder.UrlImageViewHolder;
import com.obreno.android.ViewHolder.UrlVideoViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ImageAndUrlViedoAdapter extends RecyclerArrayAdapter<ImageAndVideo> {
    public ImageAndUrlViedoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return getAllData().get(position).getType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the image holder. Every other value, not just 1, gets the video holder.
        if (viewType == 0) {
            return new UrlImageViewHolder(parent);
        } else {
            return new UrlVideoViewHolder(parent);
        }
    }
}
