/*
 * Binds an organization row from the StarOrganizationDB inside an OrgOrLession item: name, intro,
 * image, star rating, and distance from the user when one is known.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Base.OrgOrLession;
import com.obreno.android.R;
import com.obreno.android.lib.RoundImageView;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.StarOrganizationDB;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class OLOrgItemViewHolder extends BaseViewHolder<OrgOrLession> {
    private TextView name;
    private TextView infoText;
    private SimpleRatingBar ratingBar;
    private RoundImageView orgImg;
    private TextView range;

    public OLOrgItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.organization_list_item);
        name = (TextView) itemView.findViewById(R.id.organization_item_name);
        infoText = (TextView) itemView.findViewById(R.id.organization_item_info);
        ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.organization_item_rating);
        orgImg = (RoundImageView) itemView.findViewById(R.id.organization_item_img);
        range = (TextView) itemView.findViewById(R.id.organization_item_range);
    }

    @Override
    public void setData(OrgOrLession orgOrLession) {
        StarOrganizationDB data = orgOrLession.getStarOrganizationDB();
        // A distance of exactly 0.0 counts as unknown and blanks the text; any other value is
        // formatted by Tools.getRangeString after 距离您.
        range.setText(data.getWithMyRange() == 0.0 ? "" : "距离您" + Tools.getRangeString(data.getWithMyRange()));
        name.setText(data.getName());
        infoText.setText(data.getIntro());
        Tools.get(getContext()).GetImg(data.getImagePath(), orgImg);
        // The star value goes straight to the rating bar; no rounding or clamping happens here.
        ratingBar.setRating(data.getStar());
    }
}
