/*
 * A red oval TextView badge that follows the finger while dragged, then on release either hides
 * itself or slides back. The offset is measured in raw screen coordinates from the down point, so
 * it stays correct even though the view itself moves under the finger. A release more than 60dp
 * away hides the badge and calls onDismiss. A shorter release or a cancel animates back in 200ms
 * and calls onRestore.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 仿 QQ 的未读数红点：可以拖动，拖出一定距离松手后消失并回调 onDismiss，
 * 距离不够则弹回原位并回调 onRestore。
 */
public class QQBezierView extends AppCompatTextView {
    private final float dismissDistance;
    private float downRawX, downRawY;
    private onDragStatusListener listener;

    public interface onDragStatusListener {
        void onDrag();

        void onMove();

        void onRestore();

        void onDismiss();
    }

    public QQBezierView(Context context) {
        this(context, null);
    }

    public QQBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dismissDistance = 60 * context.getResources().getDisplayMetrics().density;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
    }

    public void setOnDragListener(onDragStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are computed before the action is known; on ACTION_DOWN they use the previous
        // gesture's start point and are ignored.
        float dx = event.getRawX() - downRawX;
        float dy = event.getRawY() - downRawY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 拖动红点时不让列表和侧滑菜单抢走事件
                getParent().requestDisallowInterceptTouchEvent(true);
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (listener != null) listener.onDrag();
                // Consuming DOWN is what makes the following MOVE and UP events come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                setTranslationY(dy);
                if (listener != null) listener.onMove();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The check uses straight-line distance, e.g. dx 48 and dy 36 give 60, which at
                // density 1 is not more than 60, so the badge returns. A cancel never dismisses.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(dx, dy) > dismissDistance) {
                    setVisibility(INVISIBLE);
                    // Translation is reset at once while the badge is hidden, so making it visible
                    // again shows it in its original spot.
                    setTranslationX(0);
                    setTranslationY(0);
                    if (listener != null) listener.onDismiss();
                } else {
                    animate().translationX(0).translationY(0).setDuration(200).start();
                    if (listener != null) listener.onRestore();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
