/*
 * A vertical layout holding two rounded white cards. The upper card takes the title, message and
 * normal actions. The lower card takes cancel actions and stays GONE until the first one is added.
 * Rows are centred TextViews appended in call order, with a 1px divider before every row after the
 * first in a card. Sizes given in dp are converted with the display density.
 */
package com.obreno.android.lib.PopWindow.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.lib.PopWindow.PopItemAction;

/**
 * PopWindow 的内容：上面一块是标题、说明和普通操作，取消操作单独放在下面一块。
 */
public class PopAlertView extends LinearLayout {
    private final LinearLayout contentLayout;
    private final LinearLayout cancelLayout;

    public PopAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The same 10dp value is used for the outer padding and for the gap above the cancel card.
        int padding = dp(10);
        setPadding(padding, padding, padding, padding);
        contentLayout = card();
        cancelLayout = card();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        cancelLayout.setLayoutParams(params);
        cancelLayout.setVisibility(GONE);
        addView(contentLayout);
        addView(cancelLayout);
    }

    public void setTitle(String title) {
        // A null title adds nothing. Title and message are only appended, so calling these after
        // addItemAction would put them below the actions.
        if (title != null) contentLayout.addView(text(title, 13, 0xFF888888, dp(12)));
    }

    public void setMessage(String message) {
        if (message != null) contentLayout.addView(text(message, 12, 0xFFAAAAAA, dp(8)));
    }

    //点击后先关闭弹窗，再执行该项的回调
    public void addItemAction(final PopItemAction action, final Dialog dialog) {
        boolean cancel = action.getStyle() == PopItemAction.PopItemStyle.Cancel;
        LinearLayout target = cancel ? cancelLayout : contentLayout;
        // Title and message rows count as children too, so the first action under them also gets a
        // divider line.
        if (target.getChildCount() > 0) {
            View line = new View(getContext());
            line.setBackgroundColor(0xFFE5E5E5);
            // The divider height is 1 pixel, not 1dp, so it stays hairline thin on every density.
            target.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
        // Cancel and normal rows use different text colours; every action row has 17sp text and
        // 14dp vertical padding.
        TextView item = text(action.getText(), 17, cancel ? 0xFF333333 : 0xFF1E88E5, dp(14));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (action.getOnClickListener() != null) action.getOnClickListener().onClick();
            }
        });
        target.addView(item);
        // This reveals the cancel card once it has content; the content card is already visible,
        // so the call changes nothing there.
        target.setVisibility(VISIBLE);
    }

    private LinearLayout card() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        layout.setBackground(background);
        return layout;
    }

    private TextView text(String text, int sp, int color, int verticalPadding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, verticalPadding, 0, verticalPadding);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        // The result is truncated, not rounded, e.g. 10dp at density 2.75 is 27.5, which becomes
        // 27px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
