/*
 * Binds a lesson feedback row. The class name and class time are fetched on a new thread through
 * MyUntil.getInfoById and Tools.getLessionTime, then a Handler on the main looper fills the views.
 * The student name comes from the local Student table. Two status pairs show whether the child
 * arrived and whether the teacher gave feedback, each as a green or red point with text. boundData
 * guards the reused holder: posted work is dropped if setData has since been called with another
 * item.
 */
package com.obreno.android.ViewHolder;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.gson.LessionFeb;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.Student;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.litepal.crud.DataSupport;

public class LessionFebViewHolder extends BaseViewHolder<LessionFeb> {
    private TextView name;
    private TextView content;
    private TextView studentName;
    private TextView startTime;
    private TextView endTime;
    private TextView signInText;
    private TextView febText;
    private ImageView signInPoint;
    private ImageView febPoint;
    /**
     * Item from the latest setData call; the posted runnable compares it by reference.
     */
    private LessionFeb boundData;

    public LessionFebViewHolder(ViewGroup parent) {
        super(parent, R.layout.lession_feb_item_layout);
        // A failed cast is only logged; that field and the ones after it stay null.
        try {
            name = (TextView) $(R.id.lessionFeb_item_name);
            content = (TextView) $(R.id.lessionFeb_item_content);
            studentName = (TextView) $(R.id.lessionFeb_item_student_name);
            startTime = (TextView) $(R.id.lessionFeb_item_starttime);
            endTime = (TextView) $(R.id.lessionFeb_item_endtime);
            signInText = (TextView) $(R.id.lessionFeb_item_childrenSignText);
            febText = (TextView) $(R.id.lessionFeb_item_teacherFebText);
            signInPoint = (ImageView) $(R.id.lessionFeb_item_childrenSignPoint);
            febPoint = (ImageView) $(R.id.lessionFeb_item_teacherFebPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(final LessionFeb data) {
        boundData = data;
        // Each bind starts its own thread, so fast scrolling can run several lookups at once; only
        // the one whose item still matches boundData writes to the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String className = MyUntil.get()
                            .getInfoById(data.getClassId(), getContext()).getDisplayName();
                    final ClassTime classTime = Tools.getLessionTime(data.getClassTimeId(), getContext());
                    // Views are changed only on the main thread, which is why the results go
                    // through a Handler on the context's main looper.
                    new Handler(getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder was rebound while the thread ran, this stale result is
                            // thrown away.
                            if (data != boundData) {
                                return;
                            }
                            try {
                                name.setText(className);
                                studentName.setText(DataSupport.where("StudentId = ?", data.getStudentId()).findFirst(Student.class).getRealName());
                                // The class time index is zero-based, so index 0 shows 第1节课
                                // followed by the class time content.
                                content.setText("第" + (data.getClassTimeIndex() + 1) + "节课:"
                                        + classTime.getContent());
                                // The start and end instant strings are parsed and formatted by
                                // Tools.DateToMDHM; the start gets a trailing dash so the two
                                // views read as a range.
                                startTime.setText(Tools.DateToMDHM(Tools.InstantStringToDate(classTime.getTime().getStart())) + "-");
                                endTime.setText(Tools.DateToMDHM(Tools.InstantStringToDate(classTime.getTime().getEnd())));
                                // Arrival and feedback are set independently: each shows a green
                                // point and positive text when true, and a red point and negative
                                // text when false.
                                if (data.isConfirmStudentArrive()) {
                                    signInPoint.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_green_point));
                                    signInText.setText("孩子已到达");
                                } else {
                                    signInPoint.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_red_point));
                                    signInText.setText("孩子未到达");
                                }
                                if (data.isHaveFeedback()) {
                                    febPoint.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_green_point));
                                    febText.setText("教师已反馈");
                                } else {
                                    febPoint.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_red_point));
                                    febText.setText("教师未反馈");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed lookup on the worker thread is logged and nothing is posted, so the
                    // row keeps what it showed before.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
