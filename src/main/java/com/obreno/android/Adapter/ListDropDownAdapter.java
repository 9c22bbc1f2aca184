/*
 * Backs a drop-down option list with plain centered TextViews built in code, one per string. The
 * row at checkItemPosition is colored green and the rest dark gray, and setCheckItem moves the
 * highlight and redraws the list.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obreno.android.lib.Tools;

import java.util.List;

/**
 * 下拉菜单里的选项列表, 选中的一项高亮
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Index of the highlighted row, starting at the first option. A value outside the list
     * highlights nothing.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are. Only the text and color are reset, because the
        // style set below is the same for every row.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            // Converts 12dp to pixels for this screen's density.
            int padding = Tools.dip2px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(Color.WHITE);
        }
        textView.setText(list.get(position));
        textView.setTextColor(position == checkItemPosition ? Color.parseColor("#2BB673") : Color.parseColor("#333333"));
        return textView;
    }
}
