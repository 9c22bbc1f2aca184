/*
 * Binds TrainingInfo entries as one of two cards chosen by style. Style peixun_3 gets the
 * organisation card (index 1), peixun_4 gets the course card (index 2), and any other style or a
 * null item gets 0 and binds nothing. Tapping the organisation card forwards the item to the
 * listener. Tapping the course card opens CourseDetailActivity directly with the course id, and
 * rapid repeat taps are dropped through SystemUtil.isFastClick. Both cards build coloured tag
 * labels from a "/"-separated type string paired with a "/"-separated colour string.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SystemUtil;

import java.util.List;

public class SubTrainingAdapter extends BaseRVAdapter<TrainingInfo> {
    /**
     * Used only by the organisation card. Tapping it does nothing while this is null.
     */
    private OnItemClickListener listener;
    /**
     * Rebuilt on each course-card tap before the activity is started.
     */
    private Intent intent;

    public SubTrainingAdapter(Context context, List<TrainingInfo> data, int... layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public int getLayoutIndex(int position, TrainingInfo item) {
        if (item != null) {
            // Style peixun_4 is checked first, but the two style names are distinct, so the order
            // does not change the result.
            if ("peixun_4".equals(item.getStyle())) {
                return 2;
            } else if ("peixun_3".equals(item.getStyle())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, TrainingInfo item) {
        int layoutIndex = getLayoutIndex(position, item);
        switch (layoutIndex) {
            case 1:
                // The distance is shown as given. The content view is made INVISIBLE, keeping its
                // room, when the organisation title is empty.
                holder.setImageUrl(R.id.iv_org_item_img, item.getImg(), R.drawable.img_org_placeholde)
                        .setText(R.id.tv_org_name, item.getName())
                        .setText(R.id.tv_org_address, item.getAddress())
                        .setText(R.id.tv_org_distance, item.getDistance())
                        .setVisible(R.id.tv_org_content, !TextUtils.isEmpty(item.getOrgtitle()) ? View.VISIBLE : View.INVISIBLE)
                        .setText(R.id.tv_org_content, item.getOrgtitle())
                        .setText(R.id.tv_org_browse, String.format(AppUtil.getString(R.string.org_browse_times), item.getBrowsetimes()))
                        .setOnClickListener(R.id.clt_org_item_layout, v -> {
                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        });
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.pb_org_score);
                // The star value from the item is passed straight to the RatingBar.
                ratingBar.setRating(item.getStar());
                //初始化课程分类标签
                String typeStr = item.getType();
                // This card reads its colours from getTypeColor, while the course card below reads
                // them from getTypecolor.
                String typeColorStr = item.getTypeColor();
                TextView[] tagTvs = new TextView[3];
                tagTvs[0] = (TextView) holder.getView(R.id.tv_org_tag_first);
                tagTvs[1] = (TextView) holder.getView(R.id.tv_org_tag_two);
                tagTvs[2] = (TextView) holder.getView(R.id.tv_org_tag_three);
                // Types and colors are "/"-separated lists paired by index, so "A/B" with
                // "#FF0000/#00FF00" gives two tags. Only the first three types are shown, since only
                // three tag views exist, and a type without a matching color is skipped. Each color
                // must be one Color.parseColor accepts, or it throws IllegalArgumentException. Tag
                // views left without a type are hidden.
                int shown = 0;
                if (!TextUtils.isEmpty(typeStr) && !TextUtils.isEmpty(typeColorStr)) {
                    String[] types = typeStr.split("/");
                    String[] colors = typeColorStr.split("/");
                    // Types "A/B/C/D" with colours "#F00/#0F0" give min(min(4, 2), 3) = 2 tags.
                    shown = Math.min(Math.min(types.length, colors.length), tagTvs.length);
                    for (int i = 0; i < shown; i++) {
                        tagTvs[i].setVisibility(View.VISIBLE);
                        tagTvs[i].setText(types[i]);
                        tagTvs[i].setTextColor(Color.parseColor(colors[i]));
                        tagTvs[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colors[i])));
                    }
                }
                // Starts at the first unused view. If either string is empty, shown stays 0 and
                // all three tags are hidden with GONE.
                for (int i = shown; i < tagTvs.length; i++) {
                    tagTvs[i].setVisibility(View.GONE);
                }
                break;
            // Both prices are formatted with the main_course_price pattern. The age, lesson and
            // time views become INVISIBLE when their text is empty, so the card keeps its shape.
            case 2:
                // After this chain the original price is struck through. Only the strike-through
                // flag is added; the paint's other flags are kept.
                holder.setImageUrl(R.id.iv_training_course_img, item.getImg())
                        .setText(R.id.tv_training_course_title, item.getCourse())
                        .setText(R.id.tv_course_current_price, String.format(AppUtil.getString(R.string.main_course_price), item.getPrice()))
                        .setText(R.id.tv_course_original_price, String.format(AppUtil.getString(R.string.main_course_price), item.getOriprice()))
                        .setText(R.id.tv_course_for_age, item.getAge())
                        .setVisible(R.id.tv_course_for_age, (TextUtils.isEmpty(item.getAge())) ? View.INVISIBLE : View.VISIBLE)
                        .setText(R.id.tv_course_lessons, item.getTeachtimes())
                        .setVisible(R.id.tv_course_lessons, (TextUtils.isEmpty(item.getTeachtimes())) ? View.INVISIBLE : View.VISIBLE)
                        .setText(R.id.tv_course_time, item.getTeachtime())
                        .setVisible(R.id.tv_course_time, (TextUtils.isEmpty(item.getTeachtime())) ? View.INVISIBLE : View.VISIBLE)
                        .setText(R.id.tv_org_name, item.getOrgname())
                        .setOnClickListener(R.id.lt_training_course_item_v2, v -> {
                            // A rapid repeat tap returns here, before any intent is built.
                            if (SystemUtil.isFastClick()) {
                                return;
                            }
                            intent = new Intent(mContext, CourseDetailActivity.class);
                            // The detail screen receives the item's tid under the key "courseId".
                            intent.putExtra("courseId", item.getTid());
                            mContext.startActivity(intent);
                        });
                ((TextView) holder.getView(R.id.tv_course_original_price)).getPaint().setFlags(((TextView) holder.getView(R.id.tv_course_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //初始化课程分类标签
                typeStr = item.getType();
                typeColorStr = item.getTypecolor();
                tagTvs = new TextView[2];
                tagTvs[0] = (TextView) holder.getView(R.id.tv_course_tag_first);
                tagTvs[1] = (TextView) holder.getView(R.id.tv_course_tag_two);
                // All tags are first made INVISIBLE rather than GONE. Unused tags therefore keep
                // their space, and a recycled view never shows a stale tag.
                for (TextView tv : tagTvs) tv.setVisibility(View.INVISIBLE);
                // Same pairing as the organisation card, but only two tag views exist here, so only
                // the first two types are shown.
                if (!TextUtils.isEmpty(typeStr) && !TextUtils.isEmpty(typeColorStr)) {
                    String[] types = typeStr.split("/");
                    String[] colors = typeColorStr.split("/");
                    // For types "X/Y/Z" with three colours, len is min(min(3, 3), 2) = 2.
                    for (int i = 0, len = Math.min(Math.min(types.length, colors.length), tagTvs.length); i < len; i++) {
                        tagTvs[i].setVisibility(View.VISIBLE);
                        tagTvs[i].setText(types[i]);
                        tagTvs[i].setTextColor(Color.parseColor(colors[i]));
                        tagTvs[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colors[i])));
                    }
                }
                break;
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TrainingInfo item);
    }
}
