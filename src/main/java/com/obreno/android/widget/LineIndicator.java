/*
 * A row of equal-width title TextViews with an underline drawn in dispatchDraw. setViewPager
 * registers a page listener: scrolling updates position and offset and redraws, and selecting a
 * page recolours the titles. Tapping a title moves the pager. setIndicatorBeans and setViewPager
 * may be called in either order, since both reapply select to the current position.
 */
package com.obreno.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ScreenUtil;

import java.util.List;

/**
 * 标题指示器：等分的标题，底部横线随 ViewPager 滑动；点击标题切换页面
 */
public class LineIndicator extends LinearLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private final int selectedColor;
    private ViewPager viewPager;
    /**
     * Index of the tab the underline starts from; during a swipe it is the left page of the pair
     * being scrolled.
     */
    private int position;
    /**
     * Fraction from 0 to 1 of the way from position toward the next tab.
     */
    private float offset;

    public LineIndicator(Context context) {
        this(context, null);
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        selectedColor = AppUtil.getColor(R.color.header_title_color);
        linePaint.setColor(selectedColor);
        lineHeight = ScreenUtil.dp2px(context, 2);
    }

    public void setIndicatorBeans(List<IndicatorBean> beans) {
        removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            IndicatorBean bean = beans.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            // A positive count is appended in brackets, so title "Orders" with 3 becomes
            // "Orders(3)"; a count of 0 or less shows the title alone.
            tv.setText(bean.getNum() > 0 ? bean.getTitle() + "(" + bean.getNum() + ")" : bean.getTitle());
            final int index = i;
            tv.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(position);
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LineIndicator.this.position = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Puts the line exactly under the given tab; this does not move the pager itself.
        offset = 0;
        select(position);
    }

    private void select(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectedColor : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // min keeps the index in range when the pager has more pages than titles.
        View tab = getChildAt(Math.min(position, getChildCount() - 1));
        // With tabs 200px wide, position 1 and offset 0.5 put the line from 300 to 500, halfway to
        // the third tab. Equal weights keep every tab the same width.
        float left = tab.getLeft() + offset * tab.getWidth();
        canvas.drawRect(left, getHeight() - lineHeight, left + tab.getWidth(), getHeight(), linePaint);
    }
}
