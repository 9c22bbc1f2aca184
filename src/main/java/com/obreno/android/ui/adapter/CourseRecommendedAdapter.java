/*
 * Renders MainCourseItemV2 entries as main_course_item_v2 course cards: rounded cover image,
 * title, organisation name, up to two colored tags, current price and struck-through original
 * price, and three optional text lines that are hidden when empty. onBindViewHolder passes each
 * bean to the holder's bindData and then to bindAction, which links the card's click to the
 * listener current at bind time. A null list yields no rows. Because holders are recycled,
 * bindData sets the visibility of every view it may hide on each bind.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.MainCourseItemV2;
import com.obreno.android.common.img.ImgUtil;
import com.obreno.android.util.AppUtil;

import java.util.List;

public class CourseRecommendedAdapter extends RecyclerView.Adapter<CourseRecommendedAdapter.CourseRecommendedViewHolder> {

    private Context mContext;
    /**
     * Held by reference; a null list gives zero rows and nothing is bound.
     */
    private List<MainCourseItemV2> beanList;
    /**
     * Read when a row is bound, so a listener set later reaches only rows bound after that.
     */
    private OnMainItemClickListener listener;

    public CourseRecommendedAdapter(Context mContext,List<MainCourseItemV2> beanList){
        this.mContext = mContext;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public CourseRecommendedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_course_item_v2,viewGroup, false);
        return new CourseRecommendedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseRecommendedViewHolder holder, int position) {
        if(beanList==null){
            return;
        }
        holder.bindData(beanList.get(position));
        holder.bindAction(listener,beanList.get(position));
    }

    @Override
    public int getItemCount() {
        return beanList==null ?0:beanList.size();
    }

    static class CourseRecommendedViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout clt_course_item;
        private ImageView iv_main_course_img_item;

        private TextView tv_course_title;

        private TextView tv_course_tag_first;

        private TextView tv_course_tag_two;

        private TextView tv_course_current_price;

        private TextView tv_course_original_price;

        private TextView tv_course_for_age;

        private TextView tv_course_lessons;

        private TextView tv_course_time;

        private TextView tv_org_name;

        /**
         * Views are looked up once per holder and reused across binds, which is why bindData must
         * set visibility on every call.
         */
        public CourseRecommendedViewHolder(@NonNull View itemView) {
            super(itemView);
            clt_course_item = itemView.findViewById(R.id.clt_course_item);
            iv_main_course_img_item = itemView.findViewById(R.id.iv_main_course_img_item);
            tv_course_title = itemView.findViewById(R.id.tv_course_title);
            tv_course_tag_first = itemView.findViewById(R.id.tv_course_tag_first);
            tv_course_tag_two = itemView.findViewById(R.id.tv_course_tag_two);
            tv_course_current_price = itemView.findViewById(R.id.tv_course_current_price);
            tv_course_original_price = itemView.findViewById(R.id.tv_course_original_price);
            tv_course_for_age = itemView.findViewById(R.id.tv_course_for_age);
            tv_course_lessons = itemView.findViewById(R.id.tv_course_lessons);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            tv_org_name = itemView.findViewById(R.id.tv_org_name);
        }

        public void bindData(MainCourseItemV2 bean){

            ImgUtil.getInstance().loadingRoundImg(AppUtil.getAppContext(),iv_main_course_img_item,R.drawable.img_course_recommended,bean.getImg(),10);

            tv_course_title.setText(bean.getCourse());
            // A TextView using marquee ellipsizing scrolls only while selected, so the title is
            // marked selected.
            tv_course_title.setSelected(true);
            tv_org_name.setText(bean.getOrgname());

            String type = bean.getType();
            String typecolor = bean.getTypecolor();
            // Both tag views start INVISIBLE on every bind, so a recycled card never keeps tags
            // from its previous bean; INVISIBLE rather than GONE keeps their space in the layout.
            TextView[] views =new TextView[] {tv_course_tag_first,tv_course_tag_two};
            for (TextView view : views) {
                view.setVisibility(View.INVISIBLE);
            }
            // tag texts and their colors are "/"-separated, matched by index
            if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(typecolor)){
                // split drops trailing empty strings, so "Art/" yields one type, and a bean with
                // fewer colors than types shows only as many tags as it has colors.
                String[] types =   type.split("/");
                String[] typecolors = typecolor.split("/");
                // Only two tag views exist, so only the first two types are shown, and a type
                // without a matching color is skipped. Each color must be one Color.parseColor
                // accepts, or it throws IllegalArgumentException. For example, "Art/Music" with "#FF0000/#00AA00"
                // gives a red first tag and a green second.
                for (int i = 0, len = Math.min(Math.min(types.length, typecolors.length), views.length); i < len; i++) {
                    views[i].setVisibility(View.VISIBLE);
                    views[i].setText(types[i]);
                    views[i].setTextColor(Color.parseColor(typecolors[i]));
                    views[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(typecolors[i])));
                }

            }

            // Both prices go through the same main_course_price format string, with the bean's
            // value as its only argument.
            tv_course_current_price.setText(String.format(AppUtil.getString(R.string.main_course_price),bean.getPrice()));
            tv_course_original_price.setText(String.format(AppUtil.getString(R.string.main_course_price),bean.getOriprice()));
            // Strike-through is added to the paint's own flags.
            tv_course_original_price.getPaint().setFlags(tv_course_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Each optional line is set VISIBLE again when it has text, since a recycled card may
            // have hidden it; an empty age leaves tv_course_for_age INVISIBLE with its old text
            // still set.
            if(TextUtils.isEmpty(bean.getAge())){
                tv_course_for_age.setVisibility(View.INVISIBLE);
            }else {
                tv_course_for_age.setVisibility(View.VISIBLE);
                tv_course_for_age.setText(bean.getAge());
            }

            // Same show-or-hide rule, applied to getTeachtimes.
            if(TextUtils.isEmpty(bean.getTeachtimes())){
                tv_course_lessons.setVisibility(View.INVISIBLE);
            }else {
                tv_course_lessons.setVisibility(View.VISIBLE);
                tv_course_lessons.setText(bean.getTeachtimes());
            }

            // Same rule again, for getTeachtime.
            if(TextUtils.isEmpty(bean.getTeachtime())){
                tv_course_time.setVisibility(View.INVISIBLE);
            }else {
                tv_course_time.setVisibility(View.VISIBLE);
                tv_course_time.setText(bean.getTeachtime());
            }

        }

        public void bindAction(final OnMainItemClickListener listener,MainCourseItemV2 v2){
            // Setting a listener on each bind replaces the one from the holder's previous bean,
            // and the lambda keeps v2, so a tap reports the card now shown.
            clt_course_item.setOnClickListener((v)->{
                if (listener != null) {
                    listener.onItemClick(v2);
                }
            });
        }

    }

    /**
     * Takes effect only for rows bound after the call; rows already on screen need a notify call
     * to pick it up.
     */
    public void setListener(OnMainItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Click callback that receives the bean of the tapped card.
     */
    public interface OnMainItemClickListener {
        void onItemClick(MainCourseItemV2 mainCourseItem);
    }
}
