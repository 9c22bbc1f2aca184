/*
 * Binds an activity row in the same layout as the created list, but the status text comes from
 * comparing the activity's start and end instants with the current time.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.gson.APEactivity;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Date;

public class ActivityJoinViewHolder extends BaseViewHolder<APEactivity> {
    private TextView isGoing;
    private TextView title;
    private TextView TextPosition;
    private ImageView activityImg;

    public ActivityJoinViewHolder(ViewGroup parent) {
        super(parent, R.layout.activity_layout_list_item);
        isGoing = $(R.id.activity_item_isdoing);
        title = $(R.id.activity_item_title);
        TextPosition = $(R.id.activity_item_position);
        activityImg = $(R.id.Activity_item_img);
    }

    @Override
    public void setData(APEactivity data) {
        // If the activity has no time range, the status text is left as it is and only the name,
        // address and image are set.
        if (data.getTime() != null) {
            try {
                Date nowDate = new Date();
                // A start after now gives 未开始; otherwise an end after now gives 进行中; otherwise
                // 已结束. For an activity from 9:00 to 11:00 checked at 10:00, the first test fails
                // and the second passes.
                if (Tools.InstantStringToDate(data.getTime().getStart()).getTime() > nowDate.getTime()) {
                    isGoing.setText("未开始");
                } else if (Tools.InstantStringToDate(data.getTime().getEnd()).getTime() > nowDate.getTime()) {
                    isGoing.setText("进行中");
                } else {
                    isGoing.setText("已结束");
                }
            } catch (Exception e) {
                // A parse failure skips only the status; the name, address and image below are
                // still set.
                e.printStackTrace();
            }
        }
        title.setText(data.getName());
        TextPosition.setText(data.getAddress());
        Tools.get(getContext()).GetImg(
                data.getImagePath()
                , activityImg);
    }
}
