/*
 * Shows each IndexSubBean's title in a row and passes taps on the entry layout to an optional
 * listener, with the position and item captured at bind time.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;

import java.util.List;

public class InformationBtnAdapter extends BaseRVAdapter<IndexSubBean> {

    /**
     * Null until setListener is called; while it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public InformationBtnAdapter(Context context, List<IndexSubBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, IndexSubBean itemData) {
        holder.setText(R.id.tv_entry_name, itemData.getTitle())
                .setOnClickListener(R.id.lt_entry_layout, v -> {
                    if (listener != null) {
                        // position is the value captured when the row was bound, not looked up
                        // again at tap time.
                        listener.onItemClick(position, itemData);
                    }
                });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, IndexSubBean item);
    }
}
