/*
 * Filter menu laid out as a row of tabs, a 1 px divider and a FrameLayout that stacks the content,
 * a gray mask and a holder of popup views, in that order. Tapping tab i shows popup child i with
 * the mask and highlights the tab. Tapping the same tab or the mask calls closeMenu.
 * currentTabPosition records the open tab and is -1 when none is open. Tab and popup indexes are
 * matched by position, so tabTexts and popupViews must be given in the same order.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，下面是内容；点标签在内容上方展开对应的下拉视图，
 * 再点一次或点遮罩收起。
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_NORMAL = 0xFF333333;
    private static final int TEXT_SELECTED = 0xFF2BB673;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Not final because they are created in setDropDownMenu. Before that call, closeMenu is a
     * no-op because currentTabPosition is -1.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    //当前展开的标签位置，-1 表示没有展开
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is a fixed 44dp high.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        // The divider is 1 px, not 1 dp, so it stays a hairline on every screen density.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Calling this again clears the old tabs and container children before rebuilding them.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Added after the content so it covers the content when visible.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View view : popupViews) {
            view.setBackgroundColor(Color.WHITE);
            view.setVisibility(GONE);
            // Every popup view is stacked in the same FrameLayout at the top, and only the open
            // one is made visible.
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // Added last so it draws above the mask. Its height wraps the popup, so the mask below it
        // stays visible and can be tapped.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_NORMAL);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        // Zero width with weight 1 splits the row evenly among the tabs.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    //设置当前展开标签的文字
    public void setTabText(String text) {
        // Only renames the open tab and does nothing when the menu is closed.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_NORMAL);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(int position) {
        // Tapping the open tab again closes the menu.
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        // Closes any other open tab first, so its color and popup are reset before the new one
        // opens.
        closeMenu();
        currentTabPosition = position;
        ((TextView) tabMenuView.getChildAt(position)).setTextColor(TEXT_SELECTED);
        popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        // The cast truncates. With density 2.75, 44 becomes 121.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
