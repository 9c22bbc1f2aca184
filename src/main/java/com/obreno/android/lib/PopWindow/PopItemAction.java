/*
 * An immutable description of one menu entry: its text, whether it is a normal or cancel entry,
 * and an optional click callback. The two-argument constructor leaves the callback null.
 */
package com.obreno.android.lib.PopWindow;

/**
 * PopWindow 中的一项操作：文字、样式（普通/取消）和点击回调。
 */
public class PopItemAction {
    private final String text;
    private final PopItemStyle style;
    private final OnClickListener onClickListener;

    /**
     * PopAlertView puts Cancel entries in their own lower block and gives them a different text
     * colour from Normal ones.
     */
    public enum PopItemStyle {
        Normal, Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    public PopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }

    public PopItemAction(String text, PopItemStyle style, OnClickListener onClickListener) {
        this.text = text;
        this.style = style;
        this.onClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public PopItemStyle getStyle() {
        return style;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
