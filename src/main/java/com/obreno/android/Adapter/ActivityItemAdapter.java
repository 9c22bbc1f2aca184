/*
 * Fills a ListView-style list with ActivityDB rows. The list is kept in this adapter's own field,
 * and getView and getCount both read it from there. getView builds a row showing the name, address
 * and image. It also sets a status label by comparing the activity's start and end times with the
 * current time.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.ActivityDB;

import java.util.Date;
import java.util.List;

public class ActivityItemAdapter extends ArrayAdapter {

    /**
     * Holds the rows that getView and getCount read. ArrayAdapter's own list is never filled,
     * because the constructor passes only a layout id to super.
     */
    private List<ActivityDB> activityDBList;

    public ActivityItemAdapter(Context context, int ResoutcesID, List<ActivityDB> ActivityDBList) {
        super(context, ResoutcesID);
        this.activityDBList = ActivityDBList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable final View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call, and each of its views is looked up by id from that
        // row.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_layout_list_item, null);
        TextView IsGoing = (TextView) rootView.findViewById(R.id.activity_item_isdoing);
        TextView Title = (TextView) rootView.findViewById(R.id.activity_item_title);
        TextView Position = (TextView) rootView.findViewById(R.id.activity_item_position);
        ImageView ActivityImg = (ImageView) rootView.findViewById(R.id.Activity_item_img);
        final ActivityDB activityDB = activityDBList.get(position);

        activityDB.showActivityInfo();

        Title.setText(activityDB.getName());
        Position.setText(activityDB.getAddress());
        Tools.get(getContext()).GetImg(activityDB.getImagePath(), ActivityImg);
//      判断活动是否已结束或者正在进行中
        if (activityDB.getTimeStart() != null && activityDB.getTimeEnd() != null) {
            Date nowDate = new Date();
            // Start after now means not started. Otherwise, end after now means in progress;
            // anything else means ended. A start exactly equal to now counts as started, and an
            // end exactly equal to now counts as ended.
            if (activityDB.getTimeStart().getTime() > nowDate.getTime()) {
                IsGoing.setText("未开始");
            } else if (activityDB.getTimeEnd().getTime() > nowDate.getTime()) {
                IsGoing.setText("进行中");
            } else {
                IsGoing.setText("已结束");
            }
        }
        return rootView;
    }

    @Override
    public int getCount() {
        // Overridden because the base class counts its own empty list, which would make the view
        // show no rows.
        return activityDBList.size();
    }


}
