/*
 * A horizontal row of a search icon and a borderless single-line EditText whose keyboard action is
 * search; text goes in and out through setText and getText.
 */
package com.obreno.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 搜索框：搜索图标 + 输入框。点击输入框也会触发本控件的点击事件。
 */
public class CustomSearchView extends LinearLayout {
    private EditText editText;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // A null background drops the EditText's default underline.
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint("请输入搜索关键字");
        editText.setTextSize(14);
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement. performClick on ACTION_UP fires the container's OnClickListener.
            return false;
        });
        // Width 0 with weight 1 makes the field take all the width the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Places the cursor after the new text instead of at the start.
        editText.setSelection(editText.length());
    }
}
