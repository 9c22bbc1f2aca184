/*
 * Shows one condition group: a title and a CustomRadioGroup filled from the group's BaseDict list.
 * Each choice is forwarded to a ConditionAdapter.OnGroupItemClick together with the group
 * position. bindData must run before any choice arrives, because the listener reads the pos and
 * dicts it stores. The reset flag records whether a non-reset choice was reported, and resetData
 * uses it to check the group's reset button again.
 */
package com.obreno.android.ui.adapter.viewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.ui.adapter.ConditionAdapter;
import com.obreno.android.util.LogUtils;
import com.obreno.android.widget.CustomRadioGroup;

import java.util.List;

/**
 * 条件选择Holder
 */
public class ConditionHolder extends RecyclerView.ViewHolder {

    private TextView tv_title;
    private CustomRadioGroup tg_conditions;
    private int pos;
    private List<BaseDict> dicts;
    /**
     * Set to true only after a choice other than digit 0 reaches a non-null listener, and cleared
     * when the reset choice is picked.
     */
    private boolean reset=false;

    public ConditionHolder(@NonNull View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tg_conditions = itemView.findViewById(R.id.tg_conditions);
    }

    public void bindData(TrainingConditionInfo item,int pos) {
        this.pos = pos;
        tv_title.setText(item.getGroupname());
        // When the list is null, dicts and the radio group keep whatever an earlier bind left in
        // them.
        if (item.getDatalist() != null) {
            dicts = item.getDatalist();
            tg_conditions.setDicts(pos,dicts);
        }
    }

    public void bindAction(ConditionAdapter.OnGroupItemClick click) {
        tg_conditions.setOnCheckedChangeListener((group, checkedId) -> {
            LogUtils.d("Condition "+checkedId);
            // The last decimal digit of the checked id is the index into dicts, e.g. id 31 selects
            // dicts.get(1). Digit 0 is the reset choice: its 不限 entry is passed on too.
            int position = checkedId % 10;
            if (position==0) {
                reset=false;
                if (click != null) {
                    click.onGroupClick(pos, dicts.get(0));
                }
                return;
            }
            if (click != null) {
                reset= true;
                click.onGroupClick(pos, dicts.get(position));
            }
        });
    }

    public void resetData() {
        if (reset) {
            // Builds the reset id by appending 0 to the position: for example, pos 3 gives id 30,
            // whose last digit 0 maps to dicts.get(0).
            tg_conditions.check(Integer.parseInt(pos+"0"));
        }
    }
}
