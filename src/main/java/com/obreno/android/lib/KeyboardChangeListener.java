/*
 * Detects the soft keyboard by listening to global layout passes of the activity's content view.
 * On each pass it compares the root view's height with the bottom of the visible window frame.
 * Listening starts as soon as the object is constructed. The callback fires only when the shown
 * state flips, or when the height changes while the keyboard stays shown.
 */
package com.obreno.android.lib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起: 比较窗口可见区域与内容区高度
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean isShow = false;
    private int keyboardHeight = 0;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // The covered height is the part of the root view below the visible frame, e.g. a root of
        // 1920 with a frame bottom of 1100 gives 820.
        int height = contentView.getRootView().getHeight() - rect.bottom;
        // 被遮住超过屏幕的1/4才认为是键盘
        boolean show = height > contentView.getRootView().getHeight() / 4;
        // Layout passes are frequent, so the listener is told only about changes; two passes that
        // both measure 820 produce a single callback, and a hidden state always reports height 0.
        if (show != isShow || (show && height != keyboardHeight)) {
            isShow = show;
            keyboardHeight = show ? height : 0;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }
}
