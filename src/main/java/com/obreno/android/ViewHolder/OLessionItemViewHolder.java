/*
 * Binds a lesson row. The lesson's name and image are set at once. A background thread then loads
 * the lesson's class-time list, takes the first session's start and the last session's end, and
 * posts them to the main looper as month/day text. The holder records which item it last bound, so
 * a late post from an earlier binding is dropped once the row has been reused for another lesson.
 */
package com.obreno.android.ViewHolder;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.Base.OrgOrLession;
import com.obreno.android.R;
import com.obreno.android.gson.ClassTime;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.LessionDB;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class OLessionItemViewHolder extends BaseViewHolder<OrgOrLession> {
    private ImageView lessionImg;
    private TextView name;
    private TextView start;
    private TextView end;
    private TextView classrome;
    /**
     * Item most recently passed to setData. The posted Runnable compares it with the item it
     * captured to spot stale results.
     */
    private OrgOrLession boundLession;

    public OLessionItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.lession_plan_detail_item);
        lessionImg = $(R.id.lession_plan_img);
        name = $(R.id.lession_plan_name);
        start = $(R.id.lession_plan_start);
        end = $(R.id.lession_plan_end);
    }

    @Override
    public void setData(final OrgOrLession orgOrLession) {
        // The catch only covers the work up to starting the thread. Exceptions thrown inside the
        // thread's run are not caught here.
        try {
            boundLession = orgOrLession;
            // Blanking the dates first keeps a recycled row from showing the previous lesson's
            // dates while the lookup runs.
            start.setText("");
            end.setText("");
            LessionDB data =orgOrLession.getLessionDB();
            name.setText(data.getName());
            Tools.get(getContext()).GetImg(data.getImagePath(), lessionImg);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<ClassTime> classTimeList = Tools.getLessionTimeList(orgOrLession.getLessionDB().getLessionId(), getContext());
                    // An empty class-time list leaves the start and end text blank.
                    if(classTimeList.size()>0){
                        // The start comes from entry 0 and the end from the last entry. With three
                        // sessions, the text spans the first session's start to the third
                        // session's end.
                        final Date startDate = Tools.InstantStringToDate(classTimeList.get(0).getTime().getStart());
                        final Date endDate = Tools.InstantStringToDate(classTimeList.get(classTimeList.size()-1).getTime().getEnd());

                        Handler handler =new Handler(getContext().getMainLooper());
                        System.out.println(handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (boundLession != orgOrLession) {
                                    return;
                                }
                                // Date.getMonth is zero-based, hence the +1. A March date gives
                                // 2+1=3 and shows as "3月" followed by the day of the month.
                                start.setText((startDate.getMonth()+1)+"月"+startDate.getDate()+"日");
                                end.setText((endDate.getMonth()+1)+"月"+endDate.getDate()+"日");
                            }
                        }));
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
