/*
 * Feeds a grid with four fixed text labels and sizes each cell to a quarter of the parent, so the
 * four cells fill it as two rows of two. Views are recycled through the convertView tag, and only
 * the text part of the inflated entry layout is used.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LearningGrideAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> strings;

    public LearningGrideAdapter(Context mContext) {
        this.mContext = mContext;
        strings = new ArrayList<>();
        strings.add("政策速读");
        strings.add("政策速读1");
        strings.add("政策速读2");
        strings.add("政策速读3");
    }

    @Override
    public int getCount() {
        // The count is a constant, so it must match the number of labels added in the constructor;
        // getItem and getView index strings directly with the position.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InformationHolder holder;
        // A view is inflated only when none is offered for reuse. The holder is stored as the
        // view's tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.entry_btn_list, parent, false);
            holder = new InformationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InformationHolder) convertView.getTag();
        }

        // Width and height are each half the parent's size minus ScreenUtil.dp2px(mContext, 3).
        // For example, with a 720px-wide parent and a result of 9 from that call, each cell is
        // 351px wide.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                parent.getWidth() / 2 - ScreenUtil.dp2px(mContext, 3),
                parent.getHeight() / 2 - ScreenUtil.dp2px(mContext, 3)));
        // The image is hidden and the text forced visible on every bind, and setTextSize(float)
        // takes scaled-pixel units.
        holder.iv_entry_img.setVisibility(View.GONE);
        holder.tv_entry_name.setVisibility(View.VISIBLE);
        holder.tv_entry_name.setText(strings.get(position));
        holder.tv_entry_name.setTextSize(11);
        return convertView;
    }

    static class InformationHolder {
        ImageView iv_entry_img;
        TextView tv_entry_name;

        public InformationHolder(View itemView) {
            tv_entry_name = itemView.findViewById(R.id.tv_entry_name);
            iv_entry_img = itemView.findViewById(R.id.iv_entry_img);
        }
    }
}
