/*
 * Shows a list of IndexSubBean entries as main_course_item_v2 rows, each with a rounded image,
 * name, star rating, address and distance. The list is the caller's own, kept by reference, and a
 * null list gives zero rows. onBindViewHolder hands each bean first to the holder's bindData and
 * then to bindAction, which ties a click on the row layout to the listener stored through
 * setListener. The listener is read when a row is bound, so set it before the list is first shown,
 * or rebind rows so they pick up a later one.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.util.AppUtil;

import java.util.List;

public class AgencyRecommendedAdapter extends RecyclerView.Adapter<AgencyRecommendedAdapter.AgencyRecommendViewHolder> {

    private Context mContext;
    /**
     * Not copied: after changing the caller's list, call a notify method on this adapter for the
     * rows to follow.
     */
    private List<IndexSubBean> subBeanlist;
    /**
     * The click interface is borrowed from HomeAdapter; while it is null, taps on a row do
     * nothing.
     */
    private HomeAdapter.OnMainItemClickListener listener;

    public AgencyRecommendedAdapter(Context mContext,List<IndexSubBean> subBeanlist){
        this.mContext = mContext;
        this.subBeanlist = subBeanlist;
    }

    @NonNull
    @Override
    public AgencyRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_course_item_v2,viewGroup, false);
        return new AgencyRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgencyRecommendViewHolder holder, int position) {
        // Pairs with getItemCount, which reports zero rows for a null list.
        if(subBeanlist ==null){
            return;
        }
        holder.bindData(subBeanlist.get(position));
        holder.bindAction(listener,subBeanlist.get(position));
    }

    @Override
    public int getItemCount() {
        return subBeanlist ==null ?0:subBeanlist.size();
    }

    public void setListener(HomeAdapter.OnMainItemClickListener listener) {
        this.listener = listener;
    }

    static class AgencyRecommendViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout clt_org_item_layout;
        private ImageView iv_org_item_img;
        private TextView tv_org_name;
        private RatingBar pb_org_score;

        private LinearLayout lt_org_tags;
        private TextView tv_org_tag_first;
        private TextView tv_org_tag_two;
        private TextView tv_org_tag_three;

        private TextView tv_org_address;
        private TextView tv_org_distance;
        private TextView tv_org_content;


        /**
         * Each view is found once per holder and reused whenever the holder is recycled for
         * another bean.
         */
        public AgencyRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            clt_org_item_layout = itemView.findViewById(R.id.clt_org_item_layout);
            //机构图片
            iv_org_item_img = itemView.findViewById(R.id.iv_org_item_img);
            //机构名字
            tv_org_name = itemView.findViewById(R.id.tv_org_name);
            //机构评分
            pb_org_score = itemView.findViewById(R.id.pb_org_score);
            //标签
            lt_org_tags = itemView.findViewById(R.id.lt_org_tags);
            tv_org_tag_first =  itemView.findViewById(R.id.tv_org_tag_first);
            tv_org_tag_two =  itemView.findViewById(R.id.tv_org_tag_two);
            tv_org_tag_three =  itemView.findViewById(R.id.tv_org_tag_three);
            //机构地址
            tv_org_address = itemView.findViewById(R.id.tv_org_address);
            tv_org_distance = itemView.findViewById(R.id.tv_org_distance);
            //机构介绍
            tv_org_content = itemView.findViewById(R.id.tv_org_content);

        }

        public void bindData(IndexSubBean bean){
            ImgUtil.getInstance().loadingRoundImg(AppUtil.getAppContext(),iv_org_item_img,R.drawable.img_main_agency_recommended,bean.getImg());
            tv_org_name.setText(bean.getName());
            // A null or empty star string gives rating 0. Otherwise the string is parsed as a
            // float, so "4.5" sets rating 4.5, and a non-numeric string throws
            // NumberFormatException.
            pb_org_score.setRating(TextUtils.isEmpty(bean.getStar()) ?0:Float.valueOf(bean.getStar()));
            tv_org_address.setText(bean.getAddress());
            tv_org_distance.setText(bean.getDistance());
        }

        /**
         * Each rebind of a recycled holder replaces the previous click listener, and the lambda
         * keeps the bean it was given, so a tap reports the bean now shown rather than one bound
         * earlier.
         */
        public void bindAction( final HomeAdapter.OnMainItemClickListener listener ,IndexSubBean bean){

            // Only the row's outer ConstraintLayout takes the click; the null check runs at tap
            // time against the listener captured at bind time.
            clt_org_item_layout.setOnClickListener((v)->{
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            });
        }

    }
}
