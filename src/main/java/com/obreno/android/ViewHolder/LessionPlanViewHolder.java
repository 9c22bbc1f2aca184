/*
 * Binds a scheduled lesson row: image and name from the plan's LessionDB, start and end formatted
 * by Tools.DateToLessionType, and the classroom name. Its contact button builds a BigMessage
 * through DBTools for the lesson's teacher. It wraps that message in a CreateNewMessage and posts
 * it on the default EventBus, leaving any reaction to subscribers.
 */
package com.obreno.android.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.Base.LessionPlan;
import com.obreno.android.Events.CreateNewMessage;
import com.obreno.android.R;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BigMessage;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class LessionPlanViewHolder extends BaseViewHolder<LessionPlan> {
    private ImageView lessionImg;
    private TextView name;
    private TextView start;
    private TextView end;
    private TextView classrome;
    private TextView connectTeacher;

    public LessionPlanViewHolder(ViewGroup parent) {
        super(parent, R.layout.lession_plan_detail_item);
        lessionImg = (ImageView) itemView.findViewById(R.id.lession_plan_img);
        name = (TextView) itemView.findViewById(R.id.lession_plan_name);
        start = (TextView) itemView.findViewById(R.id.lession_plan_start);
        end = (TextView) itemView.findViewById(R.id.lession_plan_end);
        classrome = (TextView) itemView.findViewById(R.id.lession_plan_classrome);
        connectTeacher = (TextView) itemView.findViewById(R.id.lession_plan_connectTeacher);
    }


    @Override
    public void setData(final LessionPlan data) {
        Tools.get(getContext()).GetImg(data.getLessionDB().getImagePath(), lessionImg);
        name.setText(data.getLessionDB().getName());
        // The classroom view is made visible on every bind, before its name is set.
        classrome.setVisibility(View.VISIBLE);
        start.setText(Tools.DateToLessionType(data.getStartTime()));
        end.setText(Tools.DateToLessionType(data.getEndTime()));
        classrome.setText(data.getClassRome().getName());
        // Each bind installs a new listener that replaces the old one, so a click always uses this
        // row's plan.
        connectTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher id comes from the plan's lesson; the two text arguments are fixed
                // labels passed on to DBTools.getNewBigMessage.
                BigMessage bigMessage = DBTools.get(getContext()).getNewBigMessage(data.getLessionDB().getTeacherId(), "教师", "私信");
                CreateNewMessage createNewMessage = new CreateNewMessage();
                createNewMessage.setBigMessage(bigMessage);
                EventBus.getDefault().post(createNewMessage);
            }
        });
    }
}
