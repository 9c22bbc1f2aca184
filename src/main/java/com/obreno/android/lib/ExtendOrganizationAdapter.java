/*
 * Feeds a RecyclerView with organization cards from a list of Organization objects. Each created
 * holder resolves an image and two text views from its inflated item. Binding a position loads the
 * image, fills in the name and rating, and makes the image open OrganizationDetailActivity for
 * that organization. getItemCount reads the same list, so changes to it must be reported to the
 * RecyclerView.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Activity.OrganizationDetailActivity;
import com.obreno.android.R;
import com.obreno.android.gson.Organization;

import java.util.List;

public class ExtendOrganizationAdapter extends RecyclerView.Adapter<ExtendOrganizationAdapter.ViewHolder> {
    private Context context;
    private List<Organization> organizations;

    public ExtendOrganizationAdapter(List<Organization> organizations, Context context) {
        this.organizations = organizations;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.first_page_organization_extend_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        try {
            // Any exception while binding a row is caught and printed, so one bad item leaves that
            // holder showing whatever it held before, and the list keeps going.
            final Organization organization = organizations.get(i);
            Tools.get(context).GetImg(organization.getImagePath(), viewHolder.roundImageView);
            viewHolder.name.setText(organization.getName());
            // The rating follows the label 综合评价 (overall rating) and a space; a star value of 4.5
            // shows as that label followed by 4.5.
            viewHolder.star.setText("综合评价 " + organization.getStar());
            // Only the image is clickable, not the whole card, and the detail screen receives the
            // id under the key "id".
            viewHolder.roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,OrganizationDetailActivity.class);
                    intent.putExtra("id",organization.getId());
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView roundImageView;
        private TextView name;
        private TextView star;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            roundImageView = (RoundImageView) itemView.findViewById(R.id.organization_extend_item_img);
            name = (TextView)itemView.findViewById(R.id.organization_extend_item_name);
            star = (TextView)itemView.findViewById(R.id.organization_extend_item_star);
        }
    }

}
