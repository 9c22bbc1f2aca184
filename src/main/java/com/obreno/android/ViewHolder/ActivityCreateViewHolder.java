/*
 * Binds an activity row in the created list. The status text comes from isEnable (通过 when enabled,
 * 未通过 otherwise), followed by the name, the address, and an image loaded through Tools.GetImg.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ActivityCreateViewHolder extends BaseViewHolder<APEactivity> {
    private TextView isGoing;
    private TextView title;
    private TextView TextPosition;
    private ImageView activityImg;

    public ActivityCreateViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_layout_list_item);
        isGoing = $(R.id.activity_item_isdoing);
        title = $(R.id.activity_item_title);
        TextPosition = $(R.id.activity_item_position);
        activityImg = $(R.id.Activity_item_img);
    }

    @Override
    public void setData(APEactivity data) {
        // This status reflects approval, not timing; ActivityJoinViewHolder fills the same view
        // from start and end times instead.
        isGoing.setText(data.isEnable() ? "通过" : "未通过");
        title.setText(data.getName());
        TextPosition.setText(data.getAddress());
        Tools.get(getContext()).GetImg(data.getImagePath(), activityImg);
    }
}
