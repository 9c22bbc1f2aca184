/*
 * Binds a list of Lession objects to RecyclerView rows that show an image, a name and a price. The
 * list is kept by reference and read by position in onBindViewHolder and getItemCount. A caller
 * may register a listener that receives the position of a clicked row.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.gson.Lession;
import com.obreno.android.lib.Tools;

import java.util.List;

public class Organization_detail_lession_adapter extends RecyclerView.Adapter<Organization_detail_lession_adapter.ViewHolder> {

    private Context context;
    /**
     * getItemCount returns the size of this list, so it must be set to a non-null list before the
     * RecyclerView lays out.
     */
    private List<Lession> ids;


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView lessionImg;
        private TextView name;
        private TextView price;
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            lessionImg = itemView.findViewById(R.id.organization_lession_item_img);
            name = itemView.findViewById(R.id.organization_lession_item_name);
            price = itemView.findViewById(R.id.organization_lession_item_price);
        }
    }

    public Organization_detail_lession_adapter(List<Lession> ids, Context context) {
        this.ids = ids;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Rows bound while no listener is set get no click handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.organization_detail_lession_itemview, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Organization_detail_lession_adapter.ViewHolder viewHolder, final int position) {

        try {

            if (mOnItemClickListener != null){
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when this row was bound, so it reflects
                        // that binding rather than any later move of the item.
                        mOnItemClickListener.onClick(position);
                    }
                });

            }
            viewHolder.name.setText(ids.get(position).getName());
            // For example, a price of 30 shows as "¥ 30".
            viewHolder.price.setText("¥ " + ids.get(position).getPrice());
            Tools.get(context).GetImg(ids.get(position).getImagePath(),viewHolder.lessionImg);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }
}
