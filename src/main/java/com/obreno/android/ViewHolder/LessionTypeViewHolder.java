/*
 * Binds a lesson category tile: its text, plus a round image loaded by Tools.GetImg from the
 * item's image path.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Base.TypeItem;
import com.obreno.android.R;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.Tools;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class LessionTypeViewHolder extends BaseViewHolder<TypeItem> {
    private TextView textView;
    private CircleImageView imageView;

    public LessionTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.lession_type_item);
        textView = (TextView) $(R.id.lession_type_text);
        imageView = (CircleImageView) $(R.id.lession_type_img);
    }

    @Override
    public void setData(TypeItem data) {
        this.textView.setText(data.getText());
        // Tools.get is looked up on each bind rather than stored in a field.
        Tools.get(getContext()).GetImg(data.getImagePath(), imageView);
    }

}
