/*
 * Lists BaseDict entries by name through BaseRVAdapter and hands the tapped entry to an optional
 * OnItemClickListener.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.common.recycleview.BaseRVAdapter;
import com.obreno.android.common.recycleview.BaseRVHolder;

import java.util.List;

public class PopSelectorAdapter extends BaseRVAdapter<BaseDict> {
    private OnItemClickListener onItemClickListener;

    public PopSelectorAdapter(Context context, List<BaseDict> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    @Override
    protected void onBindData(BaseRVHolder holder, int position, BaseDict data) {
        // The tap target is the text view itself, not the whole row. The listener field is read at
        // tap time, so a listener set after binding still works, and with none set taps are
        // ignored.
        holder.setText(R.id.tv_height_fifty_content_item,data.getName())
                .setOnClickListener(R.id.tv_height_fifty_content_item,view -> {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(data);
                    }
                });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(BaseDict data);
    }
}
