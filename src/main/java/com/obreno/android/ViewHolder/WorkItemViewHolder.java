/*
 * Homework row. It shows the title and question, finished and reviewed labels, the creation time
 * as month-day-hour-minute through Tools, and the first question media file as a thumbnail when
 * there is one.
 */
package com.obreno.android.ViewHolder;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Base.WorkAndLine;
import com.obreno.android.R;
import com.obreno.android.gson.ClassWork;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Date;

public class WorkItemViewHolder extends BaseViewHolder<WorkAndLine> {
    private TextView title = $(R.id.work_item_title);
    private TextView intro = $(R.id.work_item_intro);
    private TextView finish = $(R.id.work_item_finish);
    /**
     * The field initializer captures the layout's original text colors right after finish is
     * looked up. An unfinished item can then be restored to those colors after a recycled row was
     * tinted blue for a finished item.
     */
    private final ColorStateList finishDefaultColors = finish.getTextColors();
    private TextView reply = $(R.id.work_item_reply);
    private TextView time = $(R.id.work_item_time);
    private RoundImageView workImg = $(R.id.work_item_img);

    public WorkItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.work_list_item);
    }

    @Override
    public void setData(WorkAndLine data) {
        ClassWork classWork = data.getClassWork();
        title.setText(classWork.getTitle());
        intro.setText(classWork.getQuestion());
        boolean isfinish = classWork.isHaveFinish();
        finish.setText(isfinish?"完成":"未完成");
        if(isfinish){
            finish.setTextColor(getContext().getResources().getColor(R.color.blue));
        }else{
            finish.setTextColor(finishDefaultColors);
        }
        reply.setText(classWork.isHaveReply()?"已批阅":"未批阅");
        Date date = Tools.InstantStringToDate(classWork.getCreatedTime());
        time.setText(Tools.DateToMDHM(date));

        // The thumbnail is only loaded when the media list is non-null and non-empty. Otherwise
        // workImg keeps whatever image it showed before.
        if(classWork.getQuestionMediaFileList()!=null&&classWork.getQuestionMediaFileList().length>0){
            Tools.get(getContext()).GetImg(classWork.getQuestionMediaFileList()[0].getPath(),workImg);
        }
    }
}
