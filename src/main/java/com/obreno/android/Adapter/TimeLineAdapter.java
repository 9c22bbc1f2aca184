/*
 * Binds a list of TimeLineModel lessons to vertical timeline rows. Each row shows the formatted
 * start time, the room and "lesson N: content". The view type given to each holder comes from
 * TimelineView, so the first and last rows draw their line ends differently. Taps and long presses
 * are passed, with the row's model, to the callback supplied by the caller.
 */
package com.obreno.android.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.Model.Orientation;
import com.obreno.android.Model.TimeLineModel;
import com.obreno.android.R;
import com.obreno.android.ViewHolder.TimeLineViewHolder;
import com.obreno.android.lib.Tools;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

/**
 * 课程的时间轴: 每节课一行, 显示时间, 教室和内容
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineViewHolder> {

    /**
     * Receives the view of the tapped row and its model.
     */
    public interface OnItemClickCallback {
        void onClick(View view, TimeLineModel info);

        void onLongClick(View view, TimeLineModel info);
    }

    private List<TimeLineModel> mFeedList;
    /**
     * Both row listeners call this directly, so it must not be null.
     */
    private OnItemClickCallback callback;

    /**
     * 只有竖直的行布局(timeline_item), orientation和withLinePadding不改变显示
     */
    public TimeLineAdapter(List<TimeLineModel> feedList, Orientation orientation, boolean withLinePadding, OnItemClickCallback callback) {
        this.mFeedList = feedList;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // 首行和末行的时间轴线条不同
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_item, parent, false);
        // viewType is passed to the holder so its timeline marker can draw the right line ends.
        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        final TimeLineModel model = mFeedList.get(position);
        holder.dateText.setText(Tools.DateToMDHM(model.getDate()));
        holder.placeText.setText(model.getPlace());
        // For example, index 3 with content "Review" is shown as 第3节: Review.
        holder.contentText.setText("第" + model.getIndex() + "节: " + model.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(v, model);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.onLongClick(v, model);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFeedList.size();
    }
}
