/*
 * Fills one card layout with TrainingInfo search results, and what each field holds depends on the
 * item's style string. getLayoutIndex gives layout index 1 to any non-null item and 0 to null.
 * onBindData fills views only for index 1, first the style branch and then the click handler.
 * Tapping the card forwards the item to a listener of SubTrainingAdapter's OnItemClickListener
 * type, which setListener installs.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;

import java.util.List;

public class SearchRecruitAdapter extends BaseRVAdapter<TrainingInfo> {

    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private SubTrainingAdapter.OnItemClickListener listener;

    public SearchRecruitAdapter(Context context, List<TrainingInfo> data, int... layoutId) {
        super(context, data, layoutId);
    }

    public void setListener(SubTrainingAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, TrainingInfo item) {
        // A null item gets index 0 and binds nothing, which also keeps the getters below from
        // running on null.
        if (getLayoutIndex(position, item) == 1) {
            // Style peixun_1 shows time, salary and info. The space view is set INVISIBLE rather
            // than GONE, so it still takes up its room in the layout.
            if ("peixun_1".equals(item.getStyle())) {
                holder.setCircleImageUrl(R.id.iv_teacher_header_img, item.getImg(), R.drawable.img_interview_placeholder)
                        .setText(R.id.tv_teacher_info, item.getUserinfo())
                        .setVisible(R.id.tv_teacher_space, View.INVISIBLE)
                        .setText(R.id.tv_teacher_time, item.getDate())
                        .setText(R.id.tv_teacher_salary, item.getSalary())
                        .setText(R.id.tv_teacher_name, item.getName())
                        .setText(R.id.tv_teacher_type, item.getPosition())
                        .setVisible(R.id.tv_teacher_time, View.VISIBLE)
                        .setVisible(R.id.tv_teacher_salary, View.VISIBLE)
                        .setVisible(R.id.tv_teacher_info, View.VISIBLE);
            } else if ("peixun_2".equals(item.getStyle())) {
                // Style peixun_2 puts the address in the info view. The date goes into the space
                // view, which is then kept INVISIBLE, so the date is not seen.
                holder.setCircleImageUrl(R.id.iv_teacher_header_img, item.getImg(), R.drawable.img_interview_placeholder)
                        .setText(R.id.tv_teacher_type, item.getPosition())
                        .setText(R.id.tv_teacher_salary, item.getSalary())
                        .setText(R.id.tv_teacher_name, item.getName())
                        .setText(R.id.tv_teacher_info, item.getAddress())
                        .setText(R.id.tv_teacher_space, item.getDate())
                        .setVisible(R.id.tv_teacher_space, View.INVISIBLE)
                        .setVisible(R.id.tv_teacher_salary, View.VISIBLE)
                        .setVisible(R.id.tv_teacher_info, View.VISIBLE);
            } else if ("peixun_4".equals(item.getStyle())) {
                // Style peixun_4 uses a rounded image with its own placeholder. The yen sign is
                // added only when the price is non-empty and all digits, so "199" becomes "￥199",
                // while any other text is shown unchanged.
                holder.setRoundImageUrl(R.id.iv_teacher_header_img, item.getImg(), R.drawable.img_header_information)
                        .setText(R.id.tv_teacher_type, item.getCourse())
                        .setText(R.id.tv_teacher_name, item.getType())
                        .setText(R.id.tv_teacher_info, item.getOrgname())
                        .setText(R.id.tv_teacher_space, item.getDate())
                        .setVisible(R.id.tv_teacher_time, View.INVISIBLE)
                        .setText(R.id.tv_teacher_salary, (!TextUtils.isEmpty(item.getPrice()) && TextUtils.isDigitsOnly(item.getPrice())) ? String.format("￥%1$s", item.getPrice()) : item.getPrice());
            } else if ("peixun_5".equals(item.getStyle())) {
                // Style peixun_5 shows the content in the name view and the name in the type view.
                // It hides the salary, space and time views with GONE and the info view with
                // INVISIBLE.
                holder.setText(R.id.tv_teacher_name, item.getContent())
                        .setText(R.id.tv_teacher_type, item.getName())
                        .setCircleImageUrl(R.id.iv_teacher_header_img, item.getImg(), R.drawable.img_interview_placeholder)
                        .setVisible(R.id.tv_teacher_salary, View.GONE)
                        .setVisible(R.id.tv_teacher_space, View.GONE)
                        .setVisible(R.id.tv_teacher_time, View.GONE)
                        .setVisible(R.id.tv_teacher_info, View.INVISIBLE);
            }

            // Any other style skips every branch above but still gets the click handler.
            holder.setOnClickListener(R.id.lt_training_job, v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getLayoutIndex(int position, TrainingInfo item) {
        if (item != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
