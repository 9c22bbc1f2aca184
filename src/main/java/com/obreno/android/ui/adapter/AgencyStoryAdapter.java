/*
 * Supplies a RecyclerView with six rows of sub_information_agency_story_item, built from the
 * inflated layout alone. The integers 1 to 6 that the constructor adds only fix the row count.
 * onBindViewHolder sets nothing, so every row looks the same.
 */
package com.obreno.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.R;

import java.util.ArrayList;
import java.util.List;

public class AgencyStoryAdapter extends RecyclerView.Adapter<AgencyStoryAdapter.AgencyStoryHolder> {

    private Context mContext;
    private List<Integer> list;

    /**
     * The list is filled here and never changed afterwards, so getItemCount always reports six.
     */
    public AgencyStoryAdapter(Context context){
        this.mContext = context;
        list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
    }

    @NonNull
    @Override
    public AgencyStoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The adapter's stored context is used for inflation rather than the parent's;
        // attachToRoot false leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sub_information_agency_story_item,viewGroup,
                false);
        return new AgencyStoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgencyStoryHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class AgencyStoryHolder extends RecyclerView.ViewHolder{

        public AgencyStoryHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
