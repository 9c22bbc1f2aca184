/*
 * Lists LessionDB lessons in a RecyclerView. When a row is bound, its name and image are filled in
 * at once. A background thread then loads the lesson's class times and one classroom per time, and
 * posts back to the main looper to show the first entry's room and its start and end times. The
 * row's tag holds the bound lesson, so a late result for a recycled row is dropped. The contact
 * button sends a CreateNewMessage event addressed to the lesson's teacher.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.Events.CreateNewMessage;
import com.obreno.android.R;
import com.obreno.android.gson.ClassRome;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BigMessage;
import com.obreno.android.userdb.LessionDB;
import com.haibin.calendarview.Calendar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LessionPlanDetailItemAdapter extends RecyclerView.Adapter<LessionPlanDetailItemAdapter.ViewHoder> {

    /**
     * Kept by reference and read on every bind and count, so whoever changes this list must notify
     * the adapter afterwards.
     */
    public List<LessionDB> lessionDBList;
    private Calendar calendar;
    private Context context;
    List<ClassTime> classTimeList = new ArrayList<>();
    List<ClassRome> classRomeList = new ArrayList<>();

    public LessionPlanDetailItemAdapter(List<LessionDB> LessionDBList, Context context, Calendar calendar) {
        this.context = context;
        this.lessionDBList = LessionDBList;
        this.calendar = calendar;
    }

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the parent but not attached to it, so the root keeps its layout
        // params and RecyclerView does the attaching itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lession_plan_detail_item, viewGroup, false);
        ViewHoder viewHoder = new ViewHoder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHoder viewHolder, final int i) {
        final LessionDB lessionDB = lessionDBList.get(i);
        Tools.get(context).GetImg(lessionDB.getImagePath(), viewHolder.lessionImg);
        viewHolder.name.setText(lessionDB.getName());
        // The tag records which lesson this holder shows right now. The posted runnable compares
        // it by identity before it writes anything.
        viewHolder.itemView.setTag(lessionDB);
        // Each bind starts its own thread, so a holder that is rebound quickly can have several
        // lookups running at once. Only the lookup for the lesson it shows last passes the tag
        // check.
        new Thread(new Runnable() {
            @Override
            public void run() {
//                得到所有课程时间
                final List<ClassTime> times = Tools.getLessionTimeList(lessionDB.getLessionId(), context);
                // One room is fetched per class time, so rooms lines up index for index
                // with times.
                final List<ClassRome> rooms = new ArrayList<>();
                for (ClassTime ct : times) {
                    rooms.add(Tools.getClassRome(ct.getClassRoomId(), context));
                }
                // Views may only be changed on the main thread, so the results are posted to a
                // Handler on the context's main looper.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The lesson's first class time selects both the room and the time entry.
                        if (viewHolder.itemView.getTag() != lessionDB || times.isEmpty()) {
                            // Stops if the holder was rebound to another lesson in the meantime,
                            // or if the lesson has no class times. The empty check also keeps the
                            // get(0) calls below from throwing.
                            return;
                        }
                        viewHolder.classrome.setText("地点: " + rooms.get(0).getName());
                        ClassTime classTime = times.get(0);
                        // Each stored time string is parsed into a Date and then shown as hours
                        // and minutes only.
                        viewHolder.start.setText("上课时间:" + Tools.DateToHourAndMin(Tools.InstantStringToDate(classTime.getTime().getStart())));
                        viewHolder.end.setText("下课时间:" + Tools.DateToHourAndMin(Tools.InstantStringToDate(classTime.getTime().getEnd())));
                    }
                });
            }
        }).start();
        // Set again on every bind, so a click always uses the lesson the row shows now and not one
        // from an earlier bind.
        viewHolder.connectTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets a BigMessage for the lesson's teacher from DBTools and posts it on the
                // default EventBus for its subscribers to handle.
                BigMessage bigMessage = DBTools.get(context).getNewBigMessage(lessionDB.getTeacherId(), "教师", "私信");
                CreateNewMessage createNewMessage = new CreateNewMessage();
                createNewMessage.setBigMessage(bigMessage);
                EventBus.getDefault().post(createNewMessage);
            }
        });
    }


    @Override
    public int getItemCount() {
        return lessionDBList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets their
     * values.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {
        private ImageView lessionImg;
        private TextView name;
        private TextView classrome;
        private TextView start;
        private TextView end;
        private TextView connectTeacher;

        public ViewHoder(View itemView) {
            super(itemView);
            lessionImg = (ImageView) itemView.findViewById(R.id.lession_plan_img);
            name = (TextView) itemView.findViewById(R.id.lession_plan_name);
            classrome = (TextView) itemView.findViewById(R.id.lession_plan_classrome);
            start = (TextView) itemView.findViewById(R.id.lession_plan_start);
            end = (TextView) itemView.findViewById(R.id.lession_plan_end);
            connectTeacher = (TextView) itemView.findViewById(R.id.lession_plan_connectTeacher);
        }
    }
}
