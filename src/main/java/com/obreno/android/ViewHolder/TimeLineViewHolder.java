/*
 * Plain RecyclerView holder for one timeline entry. The marker and three text views are public
 * fields that the adapter fills directly. The view type given to the constructor is handed to
 * TimelineView.initLine to set up the marker's connecting line for that type.
 */
package com.obreno.android.ViewHolder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obreno.android.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    public TimelineView mTimelineView;

    public AppCompatTextView dateText;
    public AppCompatTextView placeText;
    public AppCompatTextView contentText;

    public TimeLineViewHolder(View itemView,int viewtype) {
        super(itemView);
        try{
            mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
            dateText = (AppCompatTextView) itemView.findViewById(R.id.text_timeline_date);
            placeText = (AppCompatTextView) itemView.findViewById(R.id.text_timeline_place);
            contentText = (AppCompatTextView) itemView.findViewById(R.id.text_timeline_content);

            mTimelineView.initLine(viewtype);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
