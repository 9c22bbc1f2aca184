/*
 * Shows a drop-down of up to three linked area lists and reports the area the user settles on. The
 * first list holds the areas passed in. Each tap queries LitePal for AreaEntity rows whose
 * parentid is the tapped area's id, then either fills the next list or, when there are no
 * children, hands the tapped area to the listener and closes. Each fill of the second and third
 * lists starts with a 不限 entry built from the parent's id and name. On creation, the list
 * positions are preset from the area given to the constructor.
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

import com.obreno.android.R;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.ui.views.adapter.AreaSelectorAdapter;
import com.obreno.android.util.LogUtils;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.List;

import org.litepal.LitePal;

public class AreaSelectorPopWindow extends PopupWindow {
    private MaxHeightRecyclerView rv_first_list;
    private MaxHeightRecyclerView rv_second_list;
    private MaxHeightRecyclerView rv_third_list;
    private View view;
    private AreaSelectorAdapter adapter;
    private AreaSelectorAdapter twoAdapter;
    private AreaSelectorAdapter threeAdapter;
    private OnPopItemClickListener listener;
    private List<AreaEntity> entities;
    private AreaEntity selectArea;

    /**
     * The calls must run in this order: initView creates the views that setPopWindow and initData
     * use, and initData creates the adapters that bindAction attaches listeners to.
     */
    public AreaSelectorPopWindow(Context context,List<AreaEntity> entities,AreaEntity area) {
        this.entities = entities;
        this.selectArea = area;
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
    }

    private void bindAction() {
        // A first-level tap hides the third list in both branches, since any third level shown
        // belonged to the previously chosen branch.
        adapter.setListener((entity, position) -> {
            adapter.setSelected(position);
            //获取二级
            List<AreaEntity> secondList = LitePal.where("parentid = ?",""+entity.getAreaid()).find(AreaEntity.class);
            LogUtils.d("secondList: "+secondList+ ":"+ LitePal.count(AreaEntity.class));
            if (secondList == null || secondList.isEmpty()){
                rv_second_list.setVisibility(View.GONE);
                rv_third_list.setVisibility(View.GONE);
                // Without a listener, a leaf tap only hides the lower lists and the window stays
                // open.
                if (listener != null){
                    listener.onPopItemClick(entity);
                    dismiss();
                }
            }else {
                rv_second_list.setVisibility(View.VISIBLE);
                rv_third_list.setVisibility(View.GONE);
                // The synthetic entry is built from -1, the tapped area's id and name, and the
                // label 不限, and it is highlighted at once with setSelected(0).
                secondList.add(0,new AreaEntity(-1,entity.getAreaid(),entity.getName(),"不限"));
                twoAdapter.setEntities(secondList);
                twoAdapter.setSelected(0);
            }
        });

        twoAdapter.setListener((entity, position) -> {
            twoAdapter.setSelected(position);
            //获取三级
            List<AreaEntity> threeEntities = LitePal.where("parentid = ?",""+entity.getAreaid()).find(AreaEntity.class);
            LogUtils.d("threeList: "+threeEntities);
            if (threeEntities == null || threeEntities.isEmpty()){
                rv_third_list.setVisibility(View.GONE);
                if (listener != null){
                    listener.onPopItemClick(entity);
                    dismiss();
                }
            }else {
                rv_third_list.setVisibility(View.VISIBLE);
                // Unlike the second list, no row is highlighted after this fill; -1 is the
                // position this code uses for no selection.
                threeEntities.add(0,new AreaEntity(-1,entity.getAreaid(),entity.getName(),"不限"));
                threeAdapter.setEntities(threeEntities);
                threeAdapter.setSelected(-1);
            }
        });

        // A third-level tap is always final. When a listener is set, the tap clears the highlight
        // in all three lists before closing.
        threeAdapter.setListener((entity, position) -> {
            threeAdapter.setSelected(position);
            if (listener != null){
                listener.onPopItemClick(entity);
                adapter.setSelected(-1);
                twoAdapter.setSelected(-1);
                threeAdapter.setSelected(-1);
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

        adapter = new AreaSelectorAdapter();
        rv_first_list.setAdapter(adapter);
        adapter.setEntities(entities);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        rv_second_list.setLayoutManager(linearLayoutManager2);
        CustomItemDecoration decoration2 = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration2.setDrawLast(false);
        rv_second_list.addItemDecoration(decoration2);

        twoAdapter = new AreaSelectorAdapter();
        rv_second_list.setAdapter(twoAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
        rv_third_list.setLayoutManager(linearLayoutManager3);
        CustomItemDecoration decoration3 = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration3.setDrawLast(false);
        rv_third_list.addItemDecoration(decoration3);
        threeAdapter= new AreaSelectorAdapter();
        rv_third_list.setAdapter(threeAdapter);

        // 选定当前地址
        setCurrentArea();
    }

    private void setPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside close the window, and as a focusable window it takes key input such as
        // Back.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_area_select_layout,null);
        rv_first_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_first_list);
        rv_second_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_second_list);
        rv_third_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_third_list);
    }

    public void addListener(OnPopItemClickListener l){
        this.listener = l;
    }

    /**
     * Works out selectArea's level from the first list. If the area's parentid is found there, the
     * area is second-level: its parent is highlighted, its siblings are loaded, and the area
     * itself is highlighted and scrolled to. Otherwise the area is looked up in the first list and
     * its children are shown with 不限 selected. Example: for an area with parentid 11, where area
     * 11 sits at index 3 of the first list, row 3 is highlighted and the children of 11 fill the
     * second list.
     */
    private void setCurrentArea(){
        if (selectArea != null){
            int currentPosition = adapter.getPosition(selectArea.getParentid());
            if (-1 != currentPosition){
                adapter.setSelected(currentPosition);
                List<AreaEntity> secondList = LitePal.where("parentid = ?",""+selectArea.getParentid()).find(AreaEntity.class);
                if (secondList != null && !secondList.isEmpty()){
                    rv_second_list.setVisibility(View.VISIBLE);
                    secondList.add(0,new AreaEntity(-1,selectArea.getParentid(),entities.get(currentPosition).getName(),"不限"));
                    twoAdapter.setEntities(secondList);
                    int twoPosition = twoAdapter.getPosition(selectArea.getAreaid());
                    twoAdapter.setSelected(twoPosition);
                    rv_second_list.scrollToPosition(twoPosition);
                }
            }else {
                // If the area is not in the first list either, the -1 from getPosition is passed
                // on as the selection, and its children may still fill the second list.
                int firstPosition = adapter.getPosition(selectArea.getAreaid());
                adapter.setSelected(firstPosition);
                //获取二级
                List<AreaEntity> secondList = LitePal.where("parentid = ?",""+selectArea.getAreaid()).find(AreaEntity.class);
                if (secondList != null && !secondList.isEmpty()){
                    rv_second_list.setVisibility(View.VISIBLE);
                    secondList.add(0,new AreaEntity(-1,selectArea.getAreaid(),selectArea.getName(),"不限"));
                    twoAdapter.setEntities(secondList);
                    twoAdapter.setSelected(0);
                }
            }
        }
    }

    public interface OnPopItemClickListener{
        void onPopItemClick(AreaEntity dict);
    }

}
