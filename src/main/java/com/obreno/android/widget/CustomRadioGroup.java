/*
 * Builds one outlined RadioButton per BaseDict in setDicts and places them in wrapping rows
 * through TagGroup's shared flowMeasure and flowLayout, instead of RadioGroup's linear
 * arrangement. RadioGroup's own check handling still keeps one button checked, and the pos passed
 * in is folded into every button id.
 */
package com.obreno.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obreno.android.R;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ScreenUtil;

import java.util.List;

/**
 * 条件单选组：每个字典项一个按钮，流式换行。
 * 按钮 id = pos * 10 + 下标，下标0（"不限"）默认选中。
 */
public class CustomRadioGroup extends RadioGroup {
    private final int spacing;
    private int pos = -1;
    private List<BaseDict> dicts;

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = ScreenUtil.dp2px(context, 8);
    }

    /**
     * The same pos with the same list keeps the buttons and their checked state.
     */
    public void setDicts(int pos, List<BaseDict> dicts) {
        // Lists are compared by reference, so changing a list in place and passing it again with
        // the same size keeps the old buttons. The first call with a list always rebuilds, because
        // dicts starts null.
        if (this.pos == pos && this.dicts == dicts && getChildCount() == dicts.size()) {
            return;
        }
        this.pos = pos;
        this.dicts = dicts;
        removeAllViews();
        int checkedColor = AppUtil.getColor(R.color.lightGreen);
        // The checked entry must come first: a state list uses the first matching set, and the
        // empty set matches every state.
        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checkedColor, Color.DKGRAY});
        int padH = ScreenUtil.dp2px(getContext(), 12);
        int padV = ScreenUtil.dp2px(getContext(), 5);
        for (int i = 0; i < dicts.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // With pos 2, the third button gets id 22. pos is id / 10 and the index is id % 10
            // while a list holds at most ten items.
            button.setId(pos * 10 + i);
            button.setText(dicts.get(i).getName());
            button.setTextSize(13);
            button.setTextColor(textColor);
            // Removing the radio circle leaves only the text and the state-list frame.
            button.setButtonDrawable(null);
            button.setPadding(padH, padV, padH, padV);
            StateListDrawable bg = new StateListDrawable();
            // Same first-match order as the text colours: the checked outline comes before the
            // grey default.
            bg.addState(new int[]{android.R.attr.state_checked}, frame(checkedColor));
            bg.addState(new int[]{}, frame(Color.LTGRAY));
            button.setBackground(bg);
            // Checked before it is added, so RadioGroup takes it as the checked one; clearCheck()
            // would report id -1 to the listener.
            button.setChecked(i == 0);
            addView(button);
        }
    }

    /**
     * Outline only, with no fill: a 1dp stroke in the given colour and 4dp corners.
     */
    private GradientDrawable frame(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(ScreenUtil.dp2px(getContext(), 1), color);
        drawable.setCornerRadius(ScreenUtil.dp2px(getContext(), 4));
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = TagGroup.flowMeasure(this, widthMeasureSpec, spacing);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TagGroup.flowLayout(this, r - l, spacing);
    }
}
