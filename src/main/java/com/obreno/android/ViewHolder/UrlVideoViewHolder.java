/*
 * On each bind, passes the item's video source and an empty title to the JzvdStd player, which
 * handles playback with its own controls.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;

import cn.jzvd.JzvdStd;

import com.obreno.android.Base.ImageAndVideo;
import com.obreno.android.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UrlVideoViewHolder extends BaseViewHolder<ImageAndVideo> {
    private JzvdStd jzvdStd;

    public UrlVideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.url_video_item);
        jzvdStd=itemView.findViewById(R.id.video_player);
    }

    @Override
    public void setData(ImageAndVideo data) {
        jzvdStd.setUp(data.getVideoSrc(),"",0);
    }
}
