/*
 * Shows a filter panel with one group of options per TrainingConditionInfo and collects one chosen
 * code per group. Taps in ConditionAdapter update mParams, keyed by each group's groupcode. The
 * confirm button hands that map to the listener and closes the panel, while reset clears both the
 * adapter's state and the map.
 */
package com.obreno.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.ui.adapter.ConditionAdapter;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionPopWindow extends PopupWindow {
    private MaxHeightRecyclerView frv_condition_list;
    private TextView tv_reset;
    private TextView tv_sure;
    private List<TrainingConditionInfo> infoList;
    private View view;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Holds only groups with a real choice; a group left at 不限 has no key here.
     */
    private Map<String,String> mParams;
    private ConditionAdapter adapter;


    public ConditionPopWindow(Context context,List<TrainingConditionInfo> infoList){
        this.infoList = infoList;
        this.mParams = new HashMap<>();
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
    }

    private void bindAction() {
        tv_reset.setOnClickListener( view -> {
            adapter.resetData();
            mParams.clear();
        });

        // The listener receives mParams itself rather than a copy, so a later reset also empties
        // the map it was given. The window closes whether or not a listener is set.
        tv_sure.setOnClickListener(view1 -> {
            if (listener != null){
                listener.onItemClick(mParams);
            }
            dismiss();
        });

        adapter.setListener((p, dict) -> {
            // Position p indexes infoList, which is the same list the adapter was built from.
            if (!"-1".equals(dict.getCode())){
                mParams.put(infoList.get(p).getGroupcode(), dict.getCode());
            } else {
                mParams.remove(infoList.get(p).getGroupcode());
            }
        });
    }

    private void initData(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        frv_condition_list.setLayoutManager(linearLayoutManager);
        for (TrainingConditionInfo info : infoList) {
            List<BaseDict> dictList = info.getDatalist();
            // Each group must have at least one option, because its first entry is read. The check
            // on the first code keeps the 不限 entry, code -1, from being added twice when the list
            // already begins with it.
            if (!"-1".equals(dictList.get(0).getCode())){
                dictList.add(0, new BaseDict("-1", "不限"));
            }
        }
        adapter = new ConditionAdapter(infoList);
        frv_condition_list.setAdapter(adapter);
    }

    private void setPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside do not close the panel; in this code only the confirm button dismisses it.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.condition_layout,null);
        setContentView(view);
        frv_condition_list = (MaxHeightRecyclerView) view.findViewById(R.id.frv_condition_list);
        tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
    }

    public void setListener(OnItemClickListener l){
        this.listener = l;
    }

    public interface OnItemClickListener{
        void onItemClick(Map<String,String> params);
    }
}
