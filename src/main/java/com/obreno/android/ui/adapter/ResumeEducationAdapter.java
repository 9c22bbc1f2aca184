/*
 * Shows a resume's education entries in a RecyclerView from an internal list, which callers fill
 * with setEducations or addEducations. Each row shows the leave time and the school name. A tap
 * passes that row's EducationInfo to the listener set with setOnItemClickListener.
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
import com.obreno.android.bean.EducationInfo;

import java.util.ArrayList;
import java.util.List;

public class ResumeEducationAdapter extends RecyclerView.Adapter<ResumeEducationAdapter.EducationHolder> {
    public Context context;
    public List<EducationInfo> educations;
    private OnItemClickListener itemListener;

    public ResumeEducationAdapter(Context context) {
        // The list is created once here and never reassigned, so the setters copy elements into it
        // instead of keeping the caller's list object.
        educations = new ArrayList<>();
        this.context = context;
    }

    public void setEducations(List<EducationInfo> educations) {
        // Clearing before copying makes this a full replacement, and notifyDataSetChanged then
        // redraws every row; an empty argument leaves the list empty.
        this.educations.clear();
        this.educations.addAll(educations);
        notifyDataSetChanged();
    }

    public void addEducations(List<EducationInfo> educations) {
        // Appends with no duplicate check, so adding the same entries twice shows them twice.
        this.educations.addAll(educations);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EducationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resume_education_experience_item, parent, false);
        return new EducationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EducationHolder holder, int position) {
        holder.bindHolder(educations.get(position));
        // The same position is read twice: once for the text and once for the tap target.
        holder.bindAction(itemListener, educations.get(position));
    }

    @Override
    public int getItemCount() {
        return educations.size();
    }


    static class EducationHolder extends RecyclerView.ViewHolder {


        private TextView tv_item_time;

        private TextView tv_item_school_name;

        private LinearLayout lt_resume_education_experience_item;

        public EducationHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            tv_item_school_name = itemView.findViewById(R.id.tv_item_school_name);
            lt_resume_education_experience_item = itemView.findViewById(R.id.lt_resume_education_experience_item);
        }

        public void bindHolder(final EducationInfo info) {
            tv_item_time.setText(info.getLeaveTime());
            tv_item_school_name.setText(info.getSchool());
        }

        public void bindAction(final OnItemClickListener itemListener,final EducationInfo info) {
            // A handler is attached only if a listener exists at bind time. setOnItemClickListener
            // must therefore run before rows bind, or the rows must be rebound, for taps to reach
            // it.
            if (itemListener != null) {
                lt_resume_education_experience_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        void onItemClick(EducationInfo info);
    }
}
