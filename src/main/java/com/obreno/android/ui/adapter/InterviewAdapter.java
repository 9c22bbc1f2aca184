/*
 * Binds interview-invitation records into list rows through BaseRVAdapter. getLayoutIndex sorts
 * each entry as 1 when it is non-null and 0 when it is null, and onBindData fills a row only for
 * 1. A tap on a row passes its record to an optional OnItemClickListener, which the host sets with
 * setItemClickListener.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.bean.InterviewMessageDetail;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;

import java.util.List;
import java.util.Locale;

public class InterviewAdapter extends BaseRVAdapter<InterviewMessageDetail> {
    private OnItemClickListener itemClickListener;

    public  InterviewAdapter(Context context, List<InterviewMessageDetail> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int index, InterviewMessageDetail data) {
        if (getLayoutIndex(index, data) == 1) {
            // The title number is one-based, so index 0 shows 1 and index 4 shows 5. The unread
            // sign is shown only when getReaded() is 0; otherwise it is GONE and takes no space.
            holder.setText(R.id.tv_interview_item_title, String.format(Locale.SIMPLIFIED_CHINESE, "面试邀请%1$d", (index + 1)))
                    .setText(R.id.tv_interview_item_company_name, data.getOrgname())
                    .setText(R.id.tv_interview_item_time, data.getInterviewtime())
                    .setText(R.id.tv_interview_item_company_address, data.getAddress())
                    .setVisible(R.id.iv_message_unread_sign, data.getReaded() == 0 ? View.VISIBLE : View.GONE)
                    .setOnClickListener(R.id.lt_interview_item, view -> {
                        // The listener field is read when the tap happens, not at bind time, so a
                        // listener set or replaced after rows are bound still gets the taps. With
                        // no listener set, a tap does nothing.
                        if (itemClickListener != null) itemClickListener.onItemClick(data);
                    });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutIndex(int position, InterviewMessageDetail data) {
        if (data == null) {
            return 0;
        }
        return 1;
    }

    public  interface OnItemClickListener{
        void onItemClick(InterviewMessageDetail data);
    }
}
