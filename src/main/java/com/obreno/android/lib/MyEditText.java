/*
 * An EditText that puts a clear icon in its right compound drawable slot while it is clearable,
 * enabled, focused and non-empty. Releasing a touch over that icon empties the text. Every change
 * to text, focus, enabled state or the clearable flag re-runs updateClearIcon, which keeps the
 * other three compound drawables as they are. startShakeAnimation plays a short horizontal shake
 * to flag bad input.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 输入框：有焦点且有内容时右侧显示清除按钮，点击清空；输入有误时可左右抖动提示。
 */
public class MyEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private boolean clearable = true;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is a platform drawable given explicit bounds the size of the text in pixels,
        // e.g. 42px text gives 42x42. Bounds are needed because setCompoundDrawables does not set
        // them itself.
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
        updateClearIcon();
    }

    //抖动动画
    public void startShakeAnimation() {
        // The translation reaches 6dp, and CycleInterpolator(4) swings it back and forth between
        // -6dp and +6dp four times within the 500ms.
        Animation shake = new TranslateAnimation(0, 6 * getResources().getDisplayMetrics().density, 0, 0);
        shake.setInterpolator(new CycleInterpolator(4));
        shake.setDuration(500);
        startAnimation(shake);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the whole right padding, which includes the drawable width. Comparing
        // with clearDrawable by identity means a touch there clears the text only while the icon
        // is actually showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && clearDrawable != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still goes to the superclass so cursor placement, focus and selection behave
        // as usual, including after clearing.
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // 父类构造时也会回调到这里，那时清除图标还没创建
        if (clearDrawable == null) return;
        boolean show = clearable && isEnabled() && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is replaced; the left, top and bottom drawables are read back and
        // set again unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
