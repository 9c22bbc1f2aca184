/*
 * Binds a single image URL to a list row: the constructor inflates the row layout and finds its
 * ImageView once, and setData loads the image and sets a tap listener that opens it full screen.
 */
package com.obreno.android.ViewHolder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obreno.android.R;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 一张图片, 数据为图片地址; 点击全屏查看
 */
public class BigImageViewHolder extends BaseViewHolder<String> {
    private ImageView imageView;

    public BigImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.only_image_item);
        imageView = $(R.id.only_image_sd_view);
    }

    @Override
    public void setData(final String data) {
        Tools.get(getContext()).GetImg(data, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting the context requires the row to live inside an Activity.
                Tools.showFullImage(v, (Activity) getContext(), data);
            }
        });
    }
}
