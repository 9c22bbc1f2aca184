/*
 * Binds course search results through BaseRVAdapter. Each non-null entry gets an image, title,
 * current price, struck-through original price, optional age, lessons and time, organisation name,
 * and up to two coloured tags. Tapping the item container opens CourseDetailActivity with the
 * course's tid as "courseId".
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SystemUtil;

import java.util.List;

public class SearchCourseAdapter extends BaseRVAdapter<TrainingInfo> {
    public SearchCourseAdapter(Context context, List<TrainingInfo> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, TrainingInfo data) {
        if (getLayoutIndex(position, data) == 1) {
            // Both prices use the same price string resource as their format. INVISIBLE keeps a
            // view's space, so rows with a missing age, lesson count or time keep the same layout
            // as full ones.
            holder.setImageUrl(R.id.iv_training_course_img, data.getImg())
                    .setText(R.id.tv_training_course_title, data.getCourse())
                    .setText(R.id.tv_course_current_price, String.format(AppUtil.getString(R.string.main_course_price), data.getPrice()))
                    .setText(R.id.tv_course_original_price, String.format(AppUtil.getString(R.string.main_course_price), data.getOriprice()))
                    .setText(R.id.tv_course_for_age, data.getAge())
                    .setVisible(R.id.tv_course_for_age, TextUtils.isEmpty(data.getAge()) ? View.INVISIBLE : View.VISIBLE)
                    .setText(R.id.tv_course_lessons, data.getTeachtimes())
                    .setVisible(R.id.tv_course_lessons, TextUtils.isEmpty(data.getTeachtimes()) ? View.INVISIBLE : View.VISIBLE)
                    .setText(R.id.tv_course_time, data.getTeachtime())
                    .setVisible(R.id.tv_course_time, !TextUtils.isEmpty(data.getTeachtime()) ? View.VISIBLE : View.INVISIBLE)
                    .setText(R.id.tv_org_name, data.getOrgname())
                    .setOnClickListener(R.id.lt_training_course_item_v2, (view) -> {
                        // A tap that SystemUtil.isFastClick() flags returns early, so no activity
                        // is started for it.
                        if (SystemUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        //获取课程id传递给详情页面
                        intent.putExtra("courseId", data.getTid());
                        mContext.startActivity(intent);
                    });
            ((TextView) holder.getView(R.id.tv_course_original_price)).getPaint().setFlags(((TextView) holder.getView(R.id.tv_course_original_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Just before this, STRIKE_THRU_TEXT_FLAG is OR-ed into the original price's existing
            // paint flags. This keeps the other flags and changes nothing when a recycled row is
            // bound again.
            String couseType = data.getType();
            String courseTypeColor = data.getTypecolor();
            TextView[] textViews = {(TextView) holder.getView(R.id.tv_course_tag_first), (TextView) holder.getView(R.id.tv_course_tag_two)};
            // Both tags are hidden first so a recycled row never keeps tags from an earlier item.
            // The early return below leaves them hidden when type or color is empty; the text and
            // tap handler are already set by then.
            for (TextView textView : textViews) textView.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(couseType) || TextUtils.isEmpty(courseTypeColor)) {
                return;
            }
            // Labels and colors are split on "/" and paired by index, up to the shortest of the
            // two lists and the two views. For example, type "A/B/C" with color "#FF0000/#00FF00"
            // shows A in red and B in green and drops C.
            String[] couseTypeArray = couseType.split("/");
            String[] courseTypeColorArray = courseTypeColor.split("/");
            for (int i = 0, length = Math.min(couseTypeArray.length, Math.min(courseTypeColorArray.length, textViews.length)); i < length; i++) {
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(couseTypeArray[i]);
                // Each color part must be a form Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException and the bind fails. The one color
                // tints both the text and the background.
                textViews[i].setTextColor(Color.parseColor(courseTypeColorArray[i]));
                textViews[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(courseTypeColorArray[i])));
            }
        }
    }

    @Override
    public int getLayoutIndex(int position, TrainingInfo data) {
        // Non-null data gives 1, the only case onBindData fills; null gives 0, and the row is left
        // as it was.
        if (data != null) {
            return 1;
        } else {
            return 0;

        }
    }


}
