/*
 * A BaseAdapter for a grid of IndexSubBean entries, with each cell inflated from entry_btn_list.
 * Each cell is resized to roughly a third of the parent's width and height every time it is bound.
 * The last entry shows a fixed image, and every other entry shows its title. The holder is stored
 * in the view's tag, so a reused cell skips findViewById.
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
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.util.ScreenUtil;

import java.util.List;

public class TrainingGrideAdapter extends BaseAdapter {
    private Context mContext;
    private List<IndexSubBean> subBeans;

    public TrainingGrideAdapter(Context mContext, List<IndexSubBean> subBeans) {
        this.mContext = mContext;
        this.subBeans = subBeans;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
        return subBeans == null ? 0 : subBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null. Otherwise the position must be within the list's range.
        return subBeans == null ? null : subBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InformationHolder holder;
        // The grid passes in a null view when it has no cell to reuse. A new view is then inflated
        // and its holder created.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.entry_btn_list, parent, false);
            holder = new InformationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InformationHolder) convertView.getTag();
        }
        // Integer division is used. With a 1080 px wide parent and 3 dp equal to 9 px, the width
        // is 1080 / 3 - 18 = 342, and the height is the parent's height / 3 - 9.
        convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / 3 - ScreenUtil.dp2px(mContext, 3) * 2, (parent.getHeight() / 3) - ScreenUtil.dp2px(mContext, 3)));
        // Both views have their visibility set on every bind, so a reused cell does not keep its
        // last state.
        if (position == subBeans.size() - 1) {
            holder.iv_entry_img.setVisibility(View.VISIBLE);
            holder.tv_entry_name.setVisibility(View.GONE);
            holder.iv_entry_img.setImageResource(R.drawable.img_196_68);
        } else {
            holder.iv_entry_img.setVisibility(View.GONE);
            holder.tv_entry_name.setVisibility(View.VISIBLE);
            holder.tv_entry_name.setText(subBeans.get(position).getTitle());
            // This overload of setTextSize takes scaled pixels, so the text is 11 sp.
            holder.tv_entry_name.setTextSize(11);
        }

        return convertView;
    }

    static class InformationHolder {
        ImageView iv_entry_img;
        TextView tv_entry_name;

        public InformationHolder(final View convertView) {
            tv_entry_name = (TextView) convertView.findViewById(R.id.tv_entry_name);
            iv_entry_img = (ImageView) convertView.findViewById(R.id.iv_entry_img);
        }
    }
}
