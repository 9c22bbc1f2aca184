/*
 * Loads the item's image source into a single ImageView through Tools' image loader. Unlike the SD
 * image row, this holder sets no close handler.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.R;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UrlImageViewHolder extends BaseViewHolder<ImageAndVideo> {
    private ImageView imageView;

    public UrlImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.only_image_item);
        imageView  = itemView.findViewById(R.id.only_image_sd_view);
    }

    @Override
    public void setData(ImageAndVideo data) {
        Tools.get(getContext()).GetImg(data.getImageSrc(),imageView);
    }
}
