/*
 * Provides a reusable full-screen bottom popup with an optional title, a list of BaseDict choices
 * and an optional footer. It is configured through chained setters that each return the same
 * instance. The adapter starts on an empty list; setStrings swaps in the caller's items, and a tap
 * on any row is passed to the listener from setListener before the popup closes. Tapping the
 * backdrop closes it with no callback. The constructor builds the views and adapter before
 * returning, so the setters can be called in any order before the popup is shown.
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
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.ui.adapter.PopSelectorAdapter;
import com.obreno.android.util.AppUtil;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择弹窗
 *
 */

public class SelectorPopWindow extends PopupWindow {
    private TextView tv_pop_selector_title;
    private TextView tv_exit_edit;
    private View view;
    private LayoutInflater inflater;
    private MaxHeightRecyclerView rv_pop_list;
    private PopSelectorAdapter adapter;
    private View dividerLine;
    /**
     * Null until setListener is called; until then a row tap just dismisses.
     */
    private PopSelectorAdapter.OnItemClickListener listener;
    /**
     * Starts empty and is the list given to the adapter; setStrings goes through the adapter's
     * clear and addAll instead of touching this field.
     */
    private List<BaseDict> dictList;
    private LinearLayout lt_popwindow_background;
    /**
     * Runs the same fixed sequence as the other popups: inflate, install as content, attach the
     * adapter, then bind handlers that need both the views and the adapter.
     */
    public SelectorPopWindow(Context context) {
        super();
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.person_modify_popwindow, null);
        tv_exit_edit = (TextView) view.findViewById(R.id.tv_exit_edit);
        tv_pop_selector_title = (TextView) view.findViewById(R.id.tv_pop_selector_title);
        dividerLine = view.findViewById(R.id.v_divider);
        rv_pop_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_pop_list);
        lt_popwindow_background = (LinearLayout) view.findViewById(R.id.lt_popwindow_background);
    }

    private void setPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimPushInBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initData(Context context) {
        dictList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_pop_list.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        customItemDecoration.setDrawLast(false);
        rv_pop_list.addItemDecoration(customItemDecoration);
        adapter = new PopSelectorAdapter(AppUtil.getAppContext(), dictList, R.layout.item_height_fifty);
        rv_pop_list.setAdapter(adapter);
    }

    private void bindAction() {
        lt_popwindow_background.setOnClickListener(v -> dismiss());
        // The listener is read when the tap happens, so setListener can be called at any time
        // after construction.
        adapter.setOnItemClickListener(baseDict -> {
            if (listener != null) {
                listener.onItemClick(baseDict);
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        });
        //拦截标题点击，防止穿透到背景关闭弹窗
        tv_pop_selector_title.setOnClickListener(v -> {

        });
    }

    /**
     * Replaces all current rows rather than appending. For example, calling it with [a, b] after
     * [x, y, z] leaves just a and b.
     */
    public SelectorPopWindow setStrings(List<BaseDict> list){
        adapter.clear();
        adapter.addAll(list);
        return this;
    }

    public SelectorPopWindow setTitle(CharSequence title){
        // A null title hides both the title and the divider below it; any non-null title shows
        // both.
        if (title == null){
            tv_pop_selector_title.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }else {
            tv_pop_selector_title.setText(title);
            tv_pop_selector_title.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * GONE removes the footer's space as well as hiding it; this class attaches no click handler
     * to tv_exit_edit.
     */
    public SelectorPopWindow footerIsVisible(boolean isVisible){
        tv_exit_edit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SelectorPopWindow setListener(PopSelectorAdapter.OnItemClickListener listener){
        this.listener = listener;
        return this;
    }

}
