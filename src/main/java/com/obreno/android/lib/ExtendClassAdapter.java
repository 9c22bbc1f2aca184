/*
 * Feeds a RecyclerView with course rows from a list of Lession objects. onCreateViewHolder
 * inflates one item layout, and the ViewHolder looks up its image and text views once.
 * onBindViewHolder then fills those views for a position and wires a tap on the row to open
 * LessionDetailActivity with that item's id. The list is kept by reference, not copied, so
 * getItemCount follows its current size and any change to it must be reported to the RecyclerView.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.Activity.LessionDetailActivity;
import com.obreno.android.R;
import com.obreno.android.gson.Lession;

import java.util.List;

public class ExtendClassAdapter extends RecyclerView.Adapter<ExtendClassAdapter.ViewHolder> {
    private List<Lession> lessionList;
    private Context context;

    public ExtendClassAdapter(Context context, List<Lession> lessions) {
        lessionList = lessions;
        // The list must be non-null here, since its size is read and printed during construction.
        System.out.println("lessionList.size() = " + lessionList.size());
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.first_page_extend_class_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        try {
            // Only Resources.NotFoundException is caught below; any other failure while binding
            // propagates to the RecyclerView.
            final Lession lession = lessionList.get(i);
            Tools.get(context).GetImg(lession.getImagePath(), viewHolder.circleImageView);
            viewHolder.name.setText(lession.getName());
            viewHolder.info.setText(lession.getIntro());
            // The address text is always cleared, so a recycled holder never keeps the text of an
            // earlier row.
            viewHolder.address.setText("");
            // A price of 99 is shown as ¥99.
            viewHolder.price.setText("¥" + lession.getPrice());
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The final lession captured here ties this listener to the item bound now;
                    // rebinding a recycled holder replaces the listener.
                    Intent intent = new Intent(context, LessionDetailActivity.class);
                    intent.putExtra("lessionId", lession.getId());
                    context.startActivity(intent);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return lessionList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView circleImageView;
        private TextView name;
        private TextView info;
        private TextView address;
        private TextView price;
        private RelativeLayout rootView;

        ViewHolder(View itemView) {
            super(itemView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.extend_class_item_img);
            name = (TextView) itemView.findViewById(R.id.extend_class_item_name);
            info = (TextView) itemView.findViewById(R.id.extend_class_item_info);
            address = (TextView) itemView.findViewById(R.id.extend_class_item_address);
            price = (TextView) itemView.findViewById(R.id.extend_class_item_price);
            rootView = (RelativeLayout) itemView.findViewById(R.id.extend_class_item_layout);
        }
    }
}
