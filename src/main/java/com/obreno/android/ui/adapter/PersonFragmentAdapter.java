/*
 * Shows a fixed menu of eight entries in a RecyclerView, each row with a title from the strings
 * table and an icon requested through ImgUtil. A tap on a row passes only its position to an
 * optional OnPersonCenterItemClickListener set with setListener, so callers tell the entries apart
 * by index.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.common.Constants;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.util.AppUtil;

public class PersonFragmentAdapter extends RecyclerView.Adapter<PersonFragmentAdapter.PersonViewHolder> {
    private Context mConext;
    private String[][] strings;
    private OnPersonCenterItemClickListener listener;

    public PersonFragmentAdapter(Context context) {
        this.mConext = context;
        // Each row is {view type, title}. Column 0 is parsed as the view type and column 1 is the
        // visible title.
        strings = new String[][]{
                {"0", "我的课程"},
                {"0", "我的活动"},
                {"0", "沟通交流"},
                {"0", "我的评价"},
                {"0", "我的收藏"},
                {"0", "分享好友"},
                {"0", "我的分享"},
                {"0", "我的简历"},
        };
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mConext).inflate(R.layout.fragment_person_item, parent, false);
        return new PersonViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        holder.tv_person_title.setText(strings[position][1]);
        // Constants.PERSON_ICON is indexed by the same position. It therefore needs at least as
        // many entries as strings has rows, or binding throws ArrayIndexOutOfBoundsException.
        // R.drawable.icon_person_placeholder is passed as the placeholder argument.
        ImgUtil.getInstance().loadingImg(AppUtil.getAppContext(),holder.iv_person_type_icon,R.drawable.icon_person_placeholder, Constants.PERSON_ICON[position]);
        holder.bindAction(position, listener);
    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row's type is "0", so all rows report type 0, and onCreateViewHolder ignores
        // viewType and always inflates the same layout.
        return Integer.parseInt(strings[position][0]);
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_person_type_icon;
        private TextView tv_person_title;
        private LinearLayout lt_person_content_item;

        PersonViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_person_type_icon = itemView.findViewById(R.id.iv_person_type_icon);
            tv_person_title = itemView.findViewById(R.id.tv_person_title);
            lt_person_content_item = itemView.findViewById(R.id.lt_person_content_item);
        }

        /**
         * The lambda captures the index and the listener passed at bind time. A listener set later
         * reaches a row only after that row is bound again, and a null listener makes taps do
         * nothing.
         */
        public void bindAction(final int index, final OnPersonCenterItemClickListener listener) {
            lt_person_content_item.setOnClickListener(view -> {
                if (listener != null) listener.onClick(index);
            });
        }
    }

    public void setListener(OnPersonCenterItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnPersonCenterItemClickListener {
        void onClick(int position);
    }
}
