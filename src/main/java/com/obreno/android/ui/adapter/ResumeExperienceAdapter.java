/*
 * Shows a resume's work-experience entries in a RecyclerView from an internal list, which callers
 * fill with setExperiences or addExperiences. It reuses the education item layout, putting the
 * leave time in the time view and the company name in the view with the school id. A tap passes
 * the row's ExperienceInfo to the listener set with setOnItemClickListener.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.ExperienceInfo;

import java.util.ArrayList;
import java.util.List;

public class ResumeExperienceAdapter extends RecyclerView.Adapter<ResumeExperienceAdapter.ExperienceHolder> {
    public Context context;
    public List<ExperienceInfo> experienceInfos;
    private OnItemClickListener itemListener;

    public ResumeExperienceAdapter(Context context) {
        // Created once and never reassigned, so the setters copy the caller's elements in rather
        // than keeping the caller's list object.
        experienceInfos = new ArrayList<>();
        this.context = context;
    }

    public void setExperiences(List<ExperienceInfo> educations) {
        // Clear then copy makes this a full replacement; notifyDataSetChanged redraws all rows,
        // and an empty argument empties the list.
        this.experienceInfos.clear();
        this.experienceInfos.addAll(educations);
        notifyDataSetChanged();
    }

    public void addExperiences(List<ExperienceInfo> educations) {
        // Appends with no duplicate check, so repeated entries show more than once.
        this.experienceInfos.addAll(educations);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExperienceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resume_education_experience_item, parent, false);
        return new ExperienceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExperienceHolder holder, int position) {
        holder.bindHolder(experienceInfos.get(position));
        // The listener value passed here is the one current at this bind.
        holder.bindAction(itemListener, experienceInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return experienceInfos.size();
    }


    static class ExperienceHolder extends RecyclerView.ViewHolder {


        private TextView tv_item_time;

        private TextView tv_item_school_name;

        private LinearLayout lt_resume_education_experience_item;

        public ExperienceHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            tv_item_school_name = itemView.findViewById(R.id.tv_item_school_name);
            lt_resume_education_experience_item = itemView.findViewById(R.id.lt_resume_education_experience_item);
        }

        public void bindHolder(final ExperienceInfo info) {
            tv_item_time.setText(info.getLeaveTime());
            tv_item_school_name.setText(info.getCompanyName());
        }

        public void bindAction(final OnItemClickListener itemListener, final ExperienceInfo info) {
            // A tap handler is attached only when a listener is already set at bind time. The
            // listener must be set before rows bind, or the rows must be rebound, for taps to
            // reach it.
            if (itemListener != null) {
                lt_resume_education_experience_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onItemClick(info);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ExperienceInfo info);
    }
}
