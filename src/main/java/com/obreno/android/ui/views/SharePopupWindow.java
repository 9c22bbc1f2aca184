/*
 * Shows a screen-wide popup with two share icons that shrink on press and grow back on release,
 * and reports the released icon to an OnItemClickListener as tag 0 or 1. Both icons send their
 * touches to onTouch, which maps ACTION_DOWN and ACTION_UP to scale. On release the callback runs
 * at once, and dismiss is posted 500 ms later.
 */
package com.obreno.android.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obreno.android.R;

/**
 * 描述：分享弹窗
 *
 */

public class SharePopupWindow extends PopupWindow implements View.OnTouchListener{

    /**
     * Used as the context for loading the scale animations.
     */
    private Activity mActivity;
    private View mContentView;
    private ImageView iv_wechat_friends;
    private ImageView iv_wechat_friends_circle;
    private OnItemClickListener listener;


    public SharePopupWindow(Activity activity) {
        super(activity);
        this.mActivity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = LayoutInflater.from(activity).inflate(R.layout.share_popup_window, null);
        setContentView(mContentView);

        iv_wechat_friends = (ImageView) mContentView.findViewById(R.id.iv_wechat_friends);
        iv_wechat_friends_circle = (ImageView) mContentView.findViewById(R.id.iv_wechat_friends_circle);

        iv_wechat_friends.setOnTouchListener(this);
        iv_wechat_friends_circle.setOnTouchListener(this);

        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setAnimationStyle(R.style.SharePopup);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * When pressed, the icon plays the shrink animation. On release it plays the grow animation
     * and, if a listener is set, reports which icon it was.
     */
    private void scale(View view, boolean isPressed) {
        if (view.getId() == R.id.iv_wechat_friends
                || view.getId() == R.id.iv_wechat_friends_circle) {
            if (isPressed) {
                view.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.scale_down));
            } else {
                view.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.scale_up));
            }
        }

        if (!isPressed && listener != null) {
            switch (view.getId()) {
                case R.id.iv_wechat_friends:
                    // Tag 0 means the first icon and 1 the second; the caller can tell them apart
                    // only by this number.
                    listener.onItemClick(0);
                    break;
                case R.id.iv_wechat_friends_circle:
                    listener.onItemClick(1);
                    break;
                default:
            }
            // The delayed dismiss is always posted on the first icon's view, whichever icon was
            // released, and only when a listener is set.
            iv_wechat_friends.postDelayed(() -> {
                dismiss();
            }, 500);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scale(v, true);
                break;
            case MotionEvent.ACTION_UP:
                scale(v, false);
                break;
            default:
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }


    public interface OnItemClickListener{
        void onItemClick(int tag);
    }
}
