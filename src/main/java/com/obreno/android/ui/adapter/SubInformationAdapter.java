/*
 * Binds InformationItem rows using two layouts chosen by position. Positions 0, 4, 8 and so on use
 * layout 1, which shows only an image and a title. Every other position uses layout 2, which adds
 * the category, time and browse count. Tapping either layout's root view forwards the item to the
 * listener installed by setListener.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;
import com.obreno.android.util.AppUtil;

import java.util.List;

public class SubInformationAdapter extends BaseRVAdapter<InformationItem> {
    /**
     * Null until setListener is called, so taps before then do nothing.
     */
    private SubInformationAdapter.OnItemClickListener listener;

    public SubInformationAdapter(Context context, List<InformationItem> data, int... layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, InformationItem item) {
        // A null item gets index 0, which matches no case, so nothing is bound.
        int layoutIndex = getLayoutIndex(position, item);
        switch (layoutIndex) {
            case 1:
                holder.setImageUrl(R.id.iv_information_img_item, item.getImageurl())
                        .setText(R.id.tv_main_information_title, item.getTitle())
                        .setOnClickListener(R.id.lt_main_information_item_v2, v -> {
                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        });
                break;
            case 2:
                // The browse_times string resource is used as a format pattern, and the item's
                // browse count is filled into it.
                holder.setImageUrl(R.id.iv_information_img_item, item.getImageurl())
                        .setText(R.id.tv_main_information_title, item.getTitle())
                        .setText(R.id.tv_main_information_type, item.getCategory())
                        .setText(R.id.tv_main_information_time, item.getTime())
                        .setText(R.id.tv_information_browse, String.format(AppUtil.getString(R.string.browse_times), item.getBrowsetimes()))
                        .setOnClickListener(R.id.lt_main_information_item_v2_two, v -> {
                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        });
                break;
        }
    }

    @Override
    public int getLayoutIndex(int position, InformationItem item) {
        if (item != null) {
            // Position 0 gives 1, position 5 gives 2 and position 8 gives 1 again, so every fourth
            // row uses the image-and-title layout.
            return position % 4 == 0 ? 1 : 2;
        } else {
            return 0;
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(InformationItem item);
    }
}
