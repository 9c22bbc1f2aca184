/*
 * Binds one row of a mixed WorkAndLine list, showing only the text of the item's line object in
 * line_layout.
 */
package com.obreno.android.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.Base.WorkAndLine;
import com.obreno.android.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class LineViewHolder extends BaseViewHolder<WorkAndLine> {
    private TextView textView;

    public LineViewHolder(ViewGroup parent) {
        super(parent, R.layout.line_layout);
        textView = (TextView) $(R.id.line_text);
    }

    @Override
    public void setData(WorkAndLine data) {
        // Only the line object is read; if an item has none, this throws during binding.
        textView.setText(data.getLineObject().getText());
    }
}
