/*
 * Binds a leave request row. The lesson's name and image come from the cached LessionDB row for
 * the request's class id, and the student's real name comes from the cached Student row. The row
 * also shows the creation date, the reason and an access status icon. When the lesson is missing
 * from the local database, binding waits: a thread saves it through DBTools, then a post to the
 * item view rebinds the row. The current field ties that later rebind to the request this recycled
 * holder still shows.
 */
package com.obreno.android.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.ASKleaveDB;
import com.obreno.android.userdb.LessionDB;
import com.obreno.android.userdb.Student;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.litepal.crud.DataSupport;

public class ASKViewHolder extends BaseViewHolder<ASKleaveDB> {
    private TextView name;
    private TextView time;
    private TextView reason;
    private TextView student;
    private RoundImageView img;
    private ImageView status;
    private Drawable defaultStatus;
    /**
     * Request from the latest setData call. The delayed rebind compares it by reference, so a
     * holder reused for another row is not overwritten.
     */
    private ASKleaveDB current;

    public ASKViewHolder(ViewGroup parent) {
        super(parent, R.layout.leave_item);
        name = $(R.id.leave_item_name);
        time = $(R.id.leave_item_time);
        reason = $(R.id.leave_item_reason);
        student = $(R.id.leave_item_student_name);
        img = $(R.id.leave_item_img);
        status = $(R.id.leave_item_status);
        // Keeps the layout's own status image so that rows without an access decision can restore
        // it after a reused holder showed an access icon.
        defaultStatus = status.getDrawable();
    }

    @Override
    public void setData(final ASKleaveDB data) {
        current = data;
        try {
            // If the lesson is not cached yet, a background save by class id starts and setData
            // runs again once the save has finished and the row exists.
            if (DataSupport.where("LessionId = ?", data.getClassId()).findFirst(LessionDB.class) == null) {
                // While the save runs, the views keep whatever an earlier binding left in them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DBTools.get(getContext()).saveLessionForId(data.getClassId());
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the save did not create the row, no rebind happens, so the
                                // row stays unfilled and does not loop into another save.
                                if (current == data && DataSupport.where("LessionId = ?", data.getClassId()).findFirst(LessionDB.class) != null) {
                                    setData(data);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                name.setText(DataSupport.where("LessionId = ?", data.getClassId()).findFirst(LessionDB.class).getName());
                // Date#getMonth is zero-based, hence the +1. A request created on March 5 shows
                // 3月5日.
                time.setText((data.getCreateTime().getMonth() + 1) + "月" + data.getCreateTime().getDate() + "日");
                reason.setText("原因:" + data.getReason());
                // If no Student row matches, findFirst returns null and the exception goes to the
                // catch below, so the image and status are not set.
                student.setText(DataSupport
                        .where("StudentId = ?", data.getStudentId())
                        .findFirst(Student.class).getRealName());
                Tools.get(getContext())
                        .GetImg(DataSupport
                                .where("LessionId = ?", data.getClassId())
                                .findFirst(LessionDB.class).getImagePath(), img);
                // Only 1 and -1 set an icon; any other value restores the layout's status image.
                if (data.getAccess() == 1) {
                    status.setImageResource(R.drawable.icon_access);
                } else if (data.getAccess() == -1) {
                    status.setImageResource(R.drawable.icon_noaccess);
                } else {
                    status.setImageDrawable(defaultStatus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
