/*
 * Shows a full-screen, two-level course type picker and reports the chosen pair. The first list
 * holds the types passed in. A tap there remembers that type in the dict field and loads its
 * children from LitePal by parentcode. A tap in the second list hands the remembered parent and
 * the tapped child to the listener. Tapping the background layout closes the window.
 */
package com.obreno.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obreno.android.R;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.ui.views.adapter.TypeSelectorAdapter;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.List;

import org.litepal.LitePal;

public class CourseTypeSelectorPopWindow extends PopupWindow {
    private MaxHeightRecyclerView rv_first_list;
    private MaxHeightRecyclerView rv_second_list;
    private View view;
    private TypeSelectorAdapter adapter;
    private TypeSelectorAdapter twoAdapter;
    private LinearLayout lt_popwindow_background;
    private OnPopItemClickListener listener;
    /**
     * Holds the last first-level type tapped. It is set before the second list is ever filled, so
     * it is non-null whenever a second-level tap reports it.
     */
    private CourseTypeEntity dict;
    private List<CourseTypeEntity> entities;

    public CourseTypeSelectorPopWindow(Context context,List<CourseTypeEntity> array) {
        this.entities = array;
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
    }

    private void bindAction() {
        // The lambda's dict parameter shadows this field, so this.dict is needed to store the
        // value.
        adapter.setListener((dict, position) -> {
            adapter.setSelected(position);
            //获取子项
            this.dict = dict;
            List<CourseTypeEntity> courseTypeEntityList = LitePal.where("parentcode = ?",dict.getCode()).find(CourseTypeEntity.class);
            // A type without children hides the second list and reports nothing, so only a
            // second-level tap can end the selection.
            if (courseTypeEntityList == null || courseTypeEntityList.isEmpty()){
                rv_second_list.setVisibility(View.GONE);
            }else {
                rv_second_list.setVisibility(View.VISIBLE);
                // The prepended entry is built from "-1", the label 不限 and null. Unlike the tapped
                // row in the first list, no row here is highlighted after the fill.
                courseTypeEntityList.add(0,new CourseTypeEntity("-1","不限",null));
                twoAdapter.setEntities(courseTypeEntityList);
                twoAdapter.setSelected(-1);
            }
        });

        twoAdapter.setListener((dict, position) -> {
            twoAdapter.setSelected(position);
            if (listener != null){
                // Without a listener, the tap only highlights the row and the window stays open.
                listener.onPopItemClick(this.dict,dict);
                dismiss();
            }
        });
    }

    private void initData(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_first_list.setLayoutManager(linearLayoutManager);
        CustomItemDecoration decoration = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDrawLast(false);
        rv_first_list.addItemDecoration(decoration);

        adapter = new TypeSelectorAdapter();
        rv_first_list.setAdapter(adapter);
        adapter.setEntities(entities);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        rv_second_list.setLayoutManager(linearLayoutManager2);
        CustomItemDecoration decoration2 = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration2.setDrawLast(false);
        rv_second_list.addItemDecoration(decoration2);
        twoAdapter = new TypeSelectorAdapter();
        rv_second_list.setAdapter(twoAdapter);

        // The popup is MATCH_PARENT in both directions, so this layout covers the screen around
        // the lists, and a tap on it closes the window.
        lt_popwindow_background.setOnClickListener(view -> dismiss());

    }

    private void setPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimPushInBottom);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_resume_select_layout,null);
        rv_first_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_first_list);
        rv_second_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_second_list);
        lt_popwindow_background = (LinearLayout)view.findViewById(R.id.lt_popwindow_background);
    }

    public void addListener(OnPopItemClickListener l){
        this.listener = l;
    }

    public interface OnPopItemClickListener{
        void onPopItemClick(CourseTypeEntity type,CourseTypeEntity dict);
    }

}
