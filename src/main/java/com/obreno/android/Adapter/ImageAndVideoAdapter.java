/*
 * Shows ImageAndVideo items in a RecyclerView. getViewType reports each item's own type number,
 * and OnCreateViewHolder maps type 0 to an image holder and type 1 to a video holder.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.ViewHolder.OnlyImageSdViewHolder;
import com.obreno.android.ViewHolder.OnlyVideoViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ImageAndVideoAdapter extends RecyclerArrayAdapter<ImageAndVideo> {

    public ImageAndVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<ImageAndVideo> viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new OnlyImageSdViewHolder(parent);
                break;
            case 1:
                viewHolder = new OnlyVideoViewHolder(parent);
                break;
        }
        // This stays null when an item's getType returns something other than 0 or 1, because the
        // switch has no default branch.
        return viewHolder;
    }

    @Override
    public int getViewType(int position) {
        return getAllData().get(position).getType();
    }

}
