/*
 * Binds a lesson row from the local LessionDB entry. The name, image and teacher are set at once.
 * The owning organization's name is fetched on a new thread through GsonUntil and posted back
 * through a main-looper Handler.
 */
package com.obreno.android.ViewHolder;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.Until.GsonUntil;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class LessionItemViewHolder extends BaseViewHolder<LessionDB> {
    private ImageView lessionImg;
    private TextView name;
    private TextView orgNameText;
    private TextView teacher;
    /**
     * Last lesson bound to this holder; the posted update writes the organization name only while
     * it still matches.
     */
    private LessionDB boundData;

    public LessionItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.lession_item);
        lessionImg = $(R.id.lession_plan_img);
        name = $(R.id.lession_plan_name);
        orgNameText = $(R.id.lession_plan_org_name);
        teacher = $(R.id.lession_plan_teacher);
    }

    @Override
    public void setData(final LessionDB data) {
        boundData = data;
        try {
            name.setText(data.getName());
            Tools.get(getContext()).GetImg(data.getImagePath(), lessionImg);
            teacher.setText(data.getTeacherName());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The blocking organization request runs here, off the main thread; its name
                    // is kept in a final local so the posted runnable can use it.
                    final String orgName = GsonUntil.getOrganization(data.getOwnerOrgId(), getContext()).getName();
                    new Handler(getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A reference check stops a slow reply for an earlier lesson from
                            // labelling the row the holder now shows.
                            if (boundData == data) {
                                orgNameText.setText("机构: " + orgName);
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
