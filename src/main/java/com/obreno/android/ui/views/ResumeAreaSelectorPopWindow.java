/*
 * Shows a full-screen popup with up to three area lists. Each tap on a level loads the children of
 * the tapped area from the LitePal AreaEntity table by matching parentid to its areaid. The top
 * list is filled from the constructor argument, while the second and third lists start empty and
 * are refilled, shown or hidden as the user moves down the levels. firstArea and secondArea keep
 * the picks on the first two levels and are exposed by getters; only a third-level tap is reported
 * through OnPopItemClickListener. The constructor runs initView, setPopWindow, initData and
 * bindAction in that order because each step uses what the previous one built.
 */
package com.obreno.android.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obreno.android.R;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.ui.views.adapter.AreaSelectorAdapter;
import com.obreno.android.util.LogUtils;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.List;

import org.litepal.LitePal;

public class ResumeAreaSelectorPopWindow extends PopupWindow {
    private MaxHeightRecyclerView rv_first_list;
    private MaxHeightRecyclerView rv_second_list;
    private MaxHeightRecyclerView rv_three_list;
    private View view;
    private AreaSelectorAdapter adapter;
    private AreaSelectorAdapter twoAdapter;
    private AreaSelectorAdapter threeAdapter;
    private LinearLayout lt_popwindow_background;
    /**
     * Top-level areas supplied by the caller and passed to the first adapter in initData.
     */
    private List<AreaEntity> entities;
    private OnPopItemClickListener listener;
    /**
     * Set by every first-level tap and never cleared, so it still holds the last pick after the
     * popup is dismissed.
     */
    private AreaEntity firstArea;
    /**
     * Set only by a second-level tap; tapping a different first-level area does not reset it.
     */
    private AreaEntity secondArea;

    public ResumeAreaSelectorPopWindow(Context context, List<AreaEntity> entities){
        super();
        this.entities = entities;
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
    }

    private void bindAction(){

        // A first-level tap highlights the row, records the area and queries its children. When
        // there are none, both lower lists are hidden and nothing is reported to the listener.
        adapter.setListener((entity, position) -> {
            adapter.setSelected(position);
            firstArea = entity;
            // The areaid is concatenated with "" because LitePal's where clause takes its
            // arguments as strings.
            List<AreaEntity> secondList = LitePal.where("parentid = ?",""+ entity.getAreaid()).find(AreaEntity.class);
            LogUtils.d("secondList: "+secondList+":"+ LitePal.count(AreaEntity.class));
            if (secondList == null || secondList.isEmpty()){
                rv_second_list.setVisibility(View.GONE);
                rv_three_list.setVisibility(View.GONE);
            }else {
                rv_second_list.setVisibility(View.VISIBLE);
                rv_three_list.setVisibility(View.GONE);
                twoAdapter.setEntities(secondList);
                // Resetting both selections to -1 clears highlights left from the previous branch.
                // The third list stays hidden until a second-level tap.
                twoAdapter.setSelected(-1);
                threeAdapter.setSelected(-1);
            }

        });
        twoAdapter.setListener((entity, position) -> {
            twoAdapter.setSelected(position);
            secondArea = entity;
            // Same lookup one level down, keyed by the tapped second-level area's id.
            List<AreaEntity> threeList = LitePal.where("parentid = ?",""+ entity.getAreaid()).find(AreaEntity.class);
            LogUtils.d("threeList: "+threeList);
            if (threeList != null && !threeList.isEmpty()) {
                rv_three_list.setVisibility(View.VISIBLE);
                // An extra entry built from -1, the tapped area's id and a fixed label goes in at
                // index 0, and only when real children exist. For example, children [A, B] are
                // shown as [extra, A, B], with the extra entry at position 0.
                threeList.add(0,new AreaEntity(-1,entity.getAreaid(),"不限"));
                threeAdapter.setEntities(threeList);
                threeAdapter.setSelected(-1);
            }else {
                // With no third level the tap ends here: the second-level area is only stored in
                // secondArea and is not reported.
                rv_three_list.setVisibility(View.GONE);
            }
        });
        // The entity reported here may be the inserted -1 entry. The caller can pair it with
        // getFirstArea and getSecondArea to know the full path.
        threeAdapter.setListener((entity, position) -> {
            threeAdapter.setSelected(position);
            if (listener != null) {
                listener.onPopItemClick(entity);
                // After reporting, all three highlights are cleared so that a reshown popup marks
                // no stale rows; the list contents are kept. Without a listener, the tap only
                // highlights the row and the popup stays open.
                adapter.setSelected(-1);
                twoAdapter.setSelected(-1);
                threeAdapter.setSelected(-1);
                dismiss();
            }
        });
        // The backdrop covers the area around the lists, so tapping it closes the popup without
        // reporting anything.
        lt_popwindow_background.setOnClickListener(v -> {
            dismiss();
        });
    }

    public AreaEntity getFirstArea() {
        return firstArea;
    }

    public AreaEntity getSecondArea() {
        return secondArea;
    }

    /**
     * Each list gets its own LinearLayoutManager and decoration, because a RecyclerView cannot
     * share a layout manager instance with another.
     */
    private void initData(Context context){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_first_list.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        customItemDecoration.setDrawLast(false);
        rv_first_list.addItemDecoration(customItemDecoration);

        adapter = new AreaSelectorAdapter();
        rv_first_list.setAdapter(adapter);
        adapter.setEntities(entities);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        rv_second_list.setLayoutManager(linearLayoutManager2);
        CustomItemDecoration customItemDecoration2 = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        customItemDecoration2.setDrawLast(false);
        rv_second_list.addItemDecoration(customItemDecoration2);
        twoAdapter = new AreaSelectorAdapter();
        rv_second_list.setAdapter(twoAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
        rv_three_list.setLayoutManager(linearLayoutManager3);
        CustomItemDecoration customItemDecoration3 = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        customItemDecoration3.setDrawLast(false);
        rv_three_list.addItemDecoration(customItemDecoration3);
        threeAdapter = new AreaSelectorAdapter();
        rv_three_list.setAdapter(threeAdapter);
    }

    private void setPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimPushInBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initView(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_resume_select_layout, null);
        rv_first_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_first_list);
        rv_second_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_second_list);
        rv_three_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_three_list);
        lt_popwindow_background = (LinearLayout) view.findViewById(R.id.lt_popwindow_background);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void addListener(OnPopItemClickListener listener){
        this.listener = listener;
    }


    public interface OnPopItemClickListener{
        void onPopItemClick(AreaEntity entity);
    }


}
