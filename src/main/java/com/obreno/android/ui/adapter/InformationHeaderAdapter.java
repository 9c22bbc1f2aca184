/*
 * Shows a fixed list of two headline strings, one per row of header_information_item. The list is
 * built in the constructor and never changed afterwards, so the item count is always two. Each
 * bind writes the string at the row's position into the title view.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;

import java.util.ArrayList;
import java.util.List;

public class InformationHeaderAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<String> stringList;

    public InformationHeaderAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        stringList = new ArrayList<>();
        // These strings are the whole data set; this class offers no way to add to them or replace
        // them.
        stringList.add("[政策速读] 把校园美育文化建设纳入教育评价体系艺术教育应从出发，从孩子抓起...");
        stringList.add("[福利活动] 《超级飞侠》系列舞台剧连续三年国内儿童舞台剧票房冠军，零负评，一再加演，演出累...");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.header_information_item, parent, false);
        return new HeaderInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only one view type is created, so this cast always matches the holder made in
        // onCreateViewHolder.
        HeaderInformationViewHolder informationViewHolder = (HeaderInformationViewHolder) holder;
        informationViewHolder.tv_header_information_title.setText(stringList.get(position));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }


    static class HeaderInformationViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_header_information_title;
        ImageView iv_header_information_item;

        /**
         * Looks up both views once per holder so binding does not repeat findViewById.
         */
        HeaderInformationViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_header_information_item = itemView.findViewById(R.id.iv_header_information_item);
            tv_header_information_title = itemView.findViewById(R.id.tv_header_information_title);
        }
    }
}
