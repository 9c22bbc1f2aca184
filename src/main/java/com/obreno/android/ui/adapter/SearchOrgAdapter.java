/*
 * Binds organisation search results through BaseRVAdapter. Each non-null entry gets its name,
 * address, distance, title, browse count, star rating and up to three coloured tags. Tapping
 * anywhere on the item opens ShareDetailActivity with the entry's preview URL as "url".
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SystemUtil;

import java.util.List;

public class SearchOrgAdapter extends BaseRVAdapter<TrainingInfo> {
    public SearchOrgAdapter(Context context, List<TrainingInfo> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, TrainingInfo data) {
        if (getLayoutIndex(position, data) == 1) {
            // img_org_placeholde is passed as the image placeholder argument. A missing
            // organisation title hides its view with INVISIBLE, so the row keeps its layout, and
            // the browse count fills the org_browse_times format.
            holder.setImageUrl(R.id.iv_org_item_img, data.getImg(), R.drawable.img_org_placeholde)
                    .setText(R.id.tv_org_name, data.getName())
                    .setText(R.id.tv_org_address, data.getAddress())
                    .setText(R.id.tv_org_distance, data.getDistance())
                    .setText(R.id.tv_org_content, data.getOrgtitle())
                    .setText(R.id.tv_org_browse, String.format(AppUtil.getString(R.string.org_browse_times), data.getBrowsetimes()))
                    .setVisible(R.id.tv_org_content, TextUtils.isEmpty(data.getOrgtitle()) ? View.INVISIBLE : View.VISIBLE)
                    .setOnItemViewClickListener((view) -> {
                        // Taps that SystemUtil.isFastClick() flags are dropped before any activity
                        // starts.
                        if (SystemUtil.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ShareDetailActivity.class);
                        intent.putExtra("url", data.getPreviewurl());
                        mContext.startActivity(intent);
                    });
            ((RatingBar) holder.getView(R.id.pb_org_score)).setRating(data.getStar());
            String couseType = data.getType();
            String courseTypeColor = data.getTypeColor();

            TextView[] textViews = {(TextView) holder.getView(R.id.tv_org_tag_first),
                    (TextView) holder.getView(R.id.tv_org_tag_two),
                    (TextView) holder.getView(R.id.tv_org_tag_three),};
            // Tags are reset to GONE rather than INVISIBLE, so unused tag slots take no space and
            // a recycled row loses its old tags. If type or color is empty, they stay hidden.
            for (TextView textView : textViews) {
                textView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(couseType) || TextUtils.isEmpty(courseTypeColor)) {
                return;
            }
            String[] couseTypeArray = couseType.split("/");
            String[] courseTypeColorArray = courseTypeColor.split("/");
            // The count is the smallest of the label list, the color list and three views. With
            // "A/B/C/D" and four colors only three tags show; with two colors only two show. An
            // unparsable color makes Color.parseColor throw.
            for (int i = 0, length = Math.min(Math.min(couseTypeArray.length, courseTypeColorArray.length), textViews.length); i < length; i++) {
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(couseTypeArray[i]);
                textViews[i].setTextColor(Color.parseColor(courseTypeColorArray[i]));
                textViews[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(courseTypeColorArray[i])));
            }
        }
    }

    @Override
    public int getLayoutIndex(int position, TrainingInfo data) {
        // Non-null data gives 1, the only case onBindData binds; null gives 0.
        if (data != null) {
            return 1;
        } else {
            return 0;

        }
    }


}
