/*
 * Organization list row. It fills in the name, intro, distance and star rating, and builds the
 * image URL from the apeUrl string resource, "/api/org/image/" and the item's image path. The
 * views are looked up in field initializers, which Java runs after the super constructor has
 * inflated the layout.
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

public class OrgItemViewHolder extends BaseViewHolder<Organization> {
    private TextView name = $(R.id.organization_item_name);
    private TextView infoText = $(R.id.organization_item_info);
    private SimpleRatingBar ratingBar = $(R.id.organization_item_rating);
    private RoundImageView orgImg = $(R.id.organization_item_img);
    private TextView range =$(R.id.organization_item_range);
    public OrgItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.organization_list_item);

    }

    @Override
    public void setData(Organization data) {
        // A distance of exactly 0 counts as unknown and shows empty text. Any other value shows
        // "距离您" followed by the range text from Tools.getRangeString.
        range.setText(data.getWithMyRange()==0?"":"距离您"+Tools.getRangeString(data.getWithMyRange()));
        name.setText(data.getName());
        infoText.setText(data.getIntro());
        Tools.get(getContext()).GetImg(getContext().getResources().getString(R.string.apeUrl)+"/api/org/image/"+data.getImagePath(), orgImg);
        // Star arrives as text and is parsed for the bar. A null or empty value shows no stars.
        String star = data.getStar();
        ratingBar.setRating(star == null || star.isEmpty() ? 0f : Float.valueOf(star));
    }
}
