/*
 * A RecyclerView adapter that shows six cells, one per entry of a fixed list holding 1 to 6. Each
 * cell is inflated from information_four_style. onBindViewHolder sets nothing, so each cell shows
 * the layout as inflated. WelfareHolder holds no view references.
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

public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareHolder> {
    private List<Integer> list;
    private Context mContext;

    public WelfareAdapter(Context mContext) {
        this.mContext = mContext;
        // Only the size of this list matters: it fixes getItemCount at 6.
        this.list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
    }

    @NonNull
    @Override
    public WelfareHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false, the RecyclerView itself adds the view to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.information_four_style, viewGroup, false);
        return new WelfareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareHolder welfareHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WelfareHolder extends RecyclerView.ViewHolder {

        public WelfareHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
