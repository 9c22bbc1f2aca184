/*
 * Shows a two-level course-type picker. Top-level types come from the caller, and tapping one
 * loads its children from the LitePal CourseTypeEntity table by matching parentcode to the tapped
 * code. If children exist, they appear in a second list headed by an extra -1 entry; if none
 * exist, the top-level type itself is reported and the popup closes. The constructor runs
 * setCurrentCourseType last, because restoring an earlier choice needs both adapters built and
 * filled. When a listener is set, a second-level tap reports the entity with its row position and
 * closes the popup.
 */
package com.obreno.android.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obreno.android.R;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.ui.views.adapter.TypeSelectorAdapter;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.List;

import org.litepal.LitePal;

public class TypeSelectorPopWindow extends PopupWindow {
    private MaxHeightRecyclerView rv_first_list;
    private MaxHeightRecyclerView rv_second_list;
    private View view;
    private TypeSelectorAdapter adapter;
    private TypeSelectorAdapter twoAdapter;
    private OnPopItemClickListener listener;
    private List<CourseTypeEntity> entities;
    /**
     * The earlier choice to restore, or null for none. It may be either a child type or a
     * top-level type.
     */
    private CourseTypeEntity selectDict;


    public TypeSelectorPopWindow(Context context,List<CourseTypeEntity> entities,CourseTypeEntity selectDict){
        super();
        this.entities = entities;
        this.selectDict = selectDict;
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
        setCurrentCourseType();

    }

    /**
     * Finds selectDict's level by looking up its parentcode in the top list. If found, it is a
     * child: the parent row is highlighted, its children are loaded behind the -1 entry, and the
     * matching child is selected and scrolled into view. Otherwise it is treated as top-level: its
     * own row is highlighted and, when it has children, row 0 is selected.
     */
    private void setCurrentCourseType() {
        if (selectDict!=null){
            int parentPosition = adapter.getPosition(selectDict.getParentcode());
            if (-1 != parentPosition){
                adapter.setSelected(parentPosition);
                List<CourseTypeEntity> secondList = LitePal.where("parentcode = ?",selectDict.getParentcode()).find(CourseTypeEntity.class);
                if (secondList != null && !secondList.isEmpty()){
                    rv_second_list.setVisibility(View.VISIBLE);
                    CourseTypeEntity option = new CourseTypeEntity( "-1", "不限",selectDict.getParentcode());
                    secondList.add(0, option);
                    twoAdapter.setEntities(secondList);
                    // The lookup runs after the -1 row is inserted, so the position already counts
                    // it. For example, a child at index 2 of the query result is at row 3.
                    int selectPosition = twoAdapter.getPosition(selectDict.getCode());
                    twoAdapter.setSelected(selectPosition);
                    rv_second_list.scrollToPosition(selectPosition);
                }
            }else {
                adapter.setSelected(adapter.getPosition(selectDict.getCode()));
                List<CourseTypeEntity> secondList = LitePal.where("parentcode = ?",selectDict.getCode()).find(CourseTypeEntity.class);
                if (secondList != null && !secondList.isEmpty()){
                    rv_second_list.setVisibility(View.VISIBLE);
                    CourseTypeEntity option = new CourseTypeEntity( "-1", "不限",selectDict.getCode());
                    secondList.add(0, option);
                    twoAdapter.setEntities(secondList);
                    // Row 0 is the inserted -1 entry, so a restored top-level type shows that
                    // extra entry as chosen.
                    twoAdapter.setSelected(0);
                }
            }
        }
    }

    private void bindAction(){
        adapter.setListener((entity, position) -> {
            // The highlight comes from a lookup by code, not from the position passed to the
            // callback.
            int selectPosition = adapter.getPosition(entity.getCode());
            adapter.setSelected(selectPosition);
            List<CourseTypeEntity> secondList = LitePal.where("parentcode = ?",entity.getCode()).find(CourseTypeEntity.class);
            if (secondList != null && !secondList.isEmpty()){
                rv_second_list.setVisibility(View.VISIBLE);
                CourseTypeEntity option = new CourseTypeEntity( "-1", "不限",entity.getCode());
                // The -1 entry is built with the tapped code as its parent, so reporting it still
                // identifies the top-level type.
                secondList.add(0, option);
                twoAdapter.setEntities(secondList);
                twoAdapter.setSelected(0);
            }else {
                // With no children the top-level type is the final choice: the second list is
                // hidden and the entity is reported with its first-list position.
                rv_second_list.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPopItemClick(entity,position);
                    dismiss();
                }
            }
        });
        twoAdapter.setListener((entity, position) -> {
            int selectPosition = twoAdapter.getPosition(entity.getCode());
            twoAdapter.setSelected(selectPosition);
            if (listener != null) {
                // This position counts the inserted row, so the -1 entry is reported as 0 and the
                // first real child as 1.
                listener.onPopItemClick(entity,position);
                dismiss();
            }
        });
    }

    private void initData(Context context){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_first_list.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        customItemDecoration.setDrawLast(false);
        rv_first_list.addItemDecoration(customItemDecoration);

        adapter = new TypeSelectorAdapter();
        rv_first_list.setAdapter(adapter);
        adapter.setEntities(entities);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        rv_second_list.setLayoutManager(linearLayoutManager2);
        CustomItemDecoration customItemDecoration2 = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        customItemDecoration2.setDrawLast(false);
        rv_second_list.addItemDecoration(customItemDecoration2);
        twoAdapter = new TypeSelectorAdapter();
        rv_second_list.setAdapter(twoAdapter);

    }

    private void setPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height wraps the content instead of filling the screen, and no animation style or
        // backdrop view is set, unlike the other popups.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initView(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_area_select_layout, null);
        rv_first_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_first_list);
        rv_second_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_second_list);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void addListener(OnPopItemClickListener listener){
        this.listener = listener;
    }

    public interface OnPopItemClickListener{
        void onPopItemClick(CourseTypeEntity entity, int position);
    }


}
