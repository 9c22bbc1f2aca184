/*
 * Binds the same organization_list_item layout and views as the list row. It differs in three
 * ways: it passes the image path to the loader unchanged, it marks the rating bar as an indicator,
 * and it wraps binding in a try block. If an item fails partway, a stack trace is logged and the
 * remaining fields keep their old values.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.gson.Organization;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class OrganizationPageViewHolder extends BaseViewHolder<Organization> {
    private TextView name;
    private TextView infoText;
    private SimpleRatingBar ratingBar;
    private RoundImageView orgImg;
    private TextView range;
    public OrganizationPageViewHolder(ViewGroup parent) {
        super(parent, R.layout.organization_list_item);
        try{
            name =  itemView.findViewById(R.id.organization_item_name);
            infoText = itemView.findViewById(R.id.organization_item_info);
            ratingBar = itemView.findViewById(R.id.organization_item_rating);
            orgImg = itemView.findViewById(R.id.organization_item_img);
            range = itemView.findViewById(R.id.organization_item_range);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setData(Organization data) {
        try{
            name.setText(data.getName());
            infoText.setText(data.getIntro());
            Tools.get(getContext()).GetImg(data.getImagePath(), orgImg);
            // A null or empty star string shows zero stars. Any other text goes through
            // Float.valueOf. Text such as "abc" throws NumberFormatException, which the catch
            // below handles, so the indicator flag and the range text are skipped for that item.
            if(data.getStar()==null||data.getStar().equals("")){
                ratingBar.setRating(0);
            }else{
                ratingBar.setRating(Float.valueOf(data.getStar()));
            }
            ratingBar.setIndicator(true);
            range.setText(data.getWithMyRange()==0?"":"距离您"+Tools.getRangeString(data.getWithMyRange()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
