/*
 * Feeds a RecyclerView exactly six rows of the action_recommended_item layout. The constructor
 * fills the list with the integers 1 to 6, which serve only as the row count in getItemCount.
 * onBindViewHolder writes nothing, so every row shows the layout as inflated and recycled rows
 * need no reset.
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

public class ActionRecommendedAdapter extends RecyclerView.Adapter<ActionRecommendedAdapter.ActionRecommendViewHolder> {

    private Context mContext;
    private List<Integer> list;

    /**
     * The context is kept for inflating rows. The list is built here and never changed, so the
     * adapter always reports six items.
     */
    public ActionRecommendedAdapter(Context context){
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
    public ActionRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_recommended_item,viewGroup, false);
        return new ActionRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionRecommendViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ActionRecommendViewHolder extends RecyclerView.ViewHolder{

        public ActionRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
