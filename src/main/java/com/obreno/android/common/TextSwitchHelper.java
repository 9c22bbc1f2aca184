/*
 * Drives a TextSwitcher that shows the titles of a list of HeaderInformationTop items one at a
 * time, stepping every two seconds with slide animations and reporting clicks on the shown item.
 * The expected order is setSubBeans with a non-empty list, then attachTextSwitcher, then
 * startScrollVertical. attach itself stops any running cycle and drops the Handler, which start
 * then recreates. The cycle is one Runnable that reposts itself until stopScrollVertical removes
 * it or clears the flag it checks.
 */
package com.obreno.android.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.bean.HeaderInformationTop;

import java.util.ArrayList;
import java.util.List;

public class TextSwitchHelper {

    private TextSwitcher mTextSwitcher;
    private Context mContext;

    // 要显示的文字数组
    private List<HeaderInformationTop> subBeans;
    /**
     * Position of the title currently shown; it stays within 0..size-1 between ticks and selects
     * the item handed to the click listener.
     */
    private int index = 0;
    private Handler handler = new Handler();
    // 是否垂直滚动
    private boolean isScrollVertical = false;

    private OnTextItemClick listener;

    public TextSwitchHelper(Context context) {
        mContext = context;
        subBeans = new ArrayList<>();
    }

    /**
     * 绑定TextSwitcher并设置动画
     */
    public void attachTextSwitcher(TextSwitcher switcher) {
        // Stopping first cancels any tick still queued for a previously attached switcher and sets
        // handler to null.
        stopScrollVertical();
        mTextSwitcher = switcher;
        // The factory is installed only once per switcher. A ViewSwitcher accepts just two child
        // views, so calling setFactory again on the same switcher would try to add more.
        if (switcher.getChildCount() == 0) {
            switcher.setFactory(() -> {
                final TextView textView = new TextView(mContext);
                textView.setSingleLine();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                // The click reads index at click time, so it reports whichever item is displayed
                // then, not the one shown when the view was built.
                textView.setOnClickListener(v -> {
                    if (null != listener) {
                        listener.textItemClick(subBeans.get(index));
                    }
                });
                return textView;
            });
        }
        switcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top));
        // Shows the first title at once. subBeans must already hold at least one item, or get(0)
        // throws IndexOutOfBoundsException, as it does with the empty list from the constructor.
        switcher.setText(subBeans.get(0).getTitle());
    }

    /**
     * 切换到下一条
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after stopScrollVertical exits here without reposting.
            if (!isScrollVertical) {
                return;
            }
            // With 3 items, index 0 becomes 1 and shows item 1, then 2, then 3. At 3 it shows 3 %
            // 3 = 0 and is reset to 0, so the cycle wraps and the click handler never sees index
            // equal to size.
            ++index;
            mTextSwitcher.setText(subBeans.get(index % subBeans.size()).getTitle());
            if (index == subBeans.size()) {
                index = 0;
            }
            // Reposting keeps the two-second cycle going; each tick schedules exactly one next
            // tick.
            startScrollVertical();
        }
    };

    /**
     * 垂直滚动
     */
    public void startScrollVertical() {
        // stopScrollVertical and attachTextSwitcher leave handler null, so it is rebuilt here.
        if (null == handler) {
            handler = new Handler();
        }
        // With one item or none, nothing is scheduled and the single title stays put.
        if (subBeans.size() > 1) {
            isScrollVertical = true;
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * 点击监听
     */
    public void setListener(OnTextItemClick listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself, not a copy; index is reset to 0 only if it falls outside the new list.
     */
    public void setSubBeans(List<HeaderInformationTop> subBeans) {
        this.subBeans = subBeans;
        // Only an index past the end is reset; a shorter list that still covers the index keeps
        // showing from the same position.
        if (index >= subBeans.size()) {
            index = 0;
        }
    }

    /**
     * 结束滚动
     */
    public void stopScrollVertical() {
        isScrollVertical = false;
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
    }

    public interface OnTextItemClick {
        void textItemClick(HeaderInformationTop subBean);
    }
}
