/*
 * Shows a full-screen popup that slides in from the bottom, lists a fixed set of server addresses,
 * and switches the app's current host when one is tapped. The constructor fills hostList first,
 * because initData hands that same list to the adapter. It then runs initView, setPopWindow,
 * initData and bindAction in that order, since each step uses the views or adapter made by the one
 * before. Picking an entry writes Constants.CURRENT_HOST[0], starts DownloadService with a
 * RefreshTokenService extra, removes the stored "userInfo" preference and then dismisses the
 * popup.
 */
package com.obreno.android.ui.views;

import android.content.Context;
import android.content.Intent;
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
import com.obreno.android.common.Constants;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.service.DownloadService;
import com.obreno.android.service.RefreshTokenService;
import com.obreno.android.ui.adapter.PopSelectorAdapter;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HostSelectPopWindow extends PopupWindow {
    private TextView tv_pop_selector_title;
    private TextView tv_exit_edit;
    private View view;
    private LayoutInflater inflater;
    private MaxHeightRecyclerView rv_pop_list;
    private PopSelectorAdapter adapter;
    private View dividerLine;
    /**
     * Filled in the constructor before initData runs. Each entry pairs a string id, "0" to "5",
     * with a base address.
     */
    private List<BaseDict> hostList = new ArrayList<>();
    private LinearLayout lt_popwindow_background;

    public HostSelectPopWindow(Context context) {
        super(context);
        hostList.add(new BaseDict("0", "http://host.example/"));
        hostList.add(new BaseDict("1", "http://host.example:9999/"));
        hostList.add(new BaseDict("2", "http://192.168.0.3:8888/"));
        hostList.add(new BaseDict("3", "http://192.168.0.5:8888/"));
        hostList.add(new BaseDict("4", "http://192.168.0.8:8888/"));
        hostList.add(new BaseDict("5", "http://192.168.0.6:8888/"));
        // Order matters: initData needs rv_pop_list from initView, and bindAction needs both the
        // adapter from initData and lt_popwindow_background from initView.
        initView(context);
        setPopWindow();
        initData(context);
        bindAction();
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so no container supplies layout params; the popup's size
        // comes from setPopWindow instead.
        view = inflater.inflate(R.layout.person_modify_popwindow, null);
        tv_exit_edit = (TextView) view.findViewById(R.id.tv_exit_edit);
        tv_pop_selector_title = (TextView) view.findViewById(R.id.tv_pop_selector_title);
        dividerLine = view.findViewById(R.id.v_divider);
        rv_pop_list = (MaxHeightRecyclerView) view.findViewById(R.id.rv_pop_list);
        lt_popwindow_background = (LinearLayout) view.findViewById(R.id.lt_popwindow_background);
    }

    private void setPopWindow() {
        setContentView(view);
        // Match-parent in both directions makes the popup cover the screen, which is why
        // lt_popwindow_background can serve as the tap area that closes it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimPushInBottom);
        // A fully transparent drawable; the inflated layout supplies whatever backdrop is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initData(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_pop_list.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(context, LinearLayoutManager.VERTICAL);
        // Leaves the divider off after the last row.
        customItemDecoration.setDrawLast(false);
        rv_pop_list.addItemDecoration(customItemDecoration);
        // The adapter gets the application context rather than the popup's context, and it holds
        // hostList directly.
        adapter = new PopSelectorAdapter(AppUtil.getAppContext(), hostList, R.layout.item_height_fifty);
        rv_pop_list.setAdapter(adapter);


    }

    private void bindAction() {
        lt_popwindow_background.setOnClickListener(v -> {
            dismiss();
        });
        adapter.setOnItemClickListener(baseDict -> {
            // Slot 0 of the shared array holds the active host, so any later reader of
            // CURRENT_HOST sees the name of the tapped entry.
            Constants.CURRENT_HOST[0] = baseDict.getName();
            Intent intent = new Intent(AppUtil.getAppContext(), DownloadService.class);
            intent.putExtra("service", new RefreshTokenService());
            AppUtil.getAppContext().startService(intent);
            // The cached user info is removed on every host change, even when the same entry is
            // tapped again.
            SharePreferenceUtil.getInstance().remove("userInfo");
            dismiss();
        });
        //拦截标题点击，防止穿透到背景关闭弹窗
        tv_pop_selector_title.setOnClickListener(v -> {

        });
    }
}
