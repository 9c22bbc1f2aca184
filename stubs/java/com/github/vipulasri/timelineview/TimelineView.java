/* Stand-in for TimelineView (com.github.vipulasri.timelineview, not served by any registry): a vertical
 * timeline marker, a circle with a line above and below it; initLine(viewType) drops the line above
 * the first row and below the last (view types from getTimeLineViewType). */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    private static final int NORMAL = 0;
    private static final int BEGIN = 1;
    private static final int END = 2;
    private static final int ONLYONE = 3;

    private boolean startLine = true;
    private boolean endLine = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        // The XML attributes are not read: marker and line colours and the line width are fixed
        // here, unlike the library, which takes them from the layout.
        super(context, attrs);
        paint.setColor(0xFF2196F3);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLYONE;
        if (position == 0) return BEGIN;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    public void initLine(int viewType) {
        startLine = viewType == NORMAL || viewType == END;
        endLine = viewType == NORMAL || viewType == BEGIN;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(getWidth(), 24 * getResources().getDisplayMetrics().density) / 3f;
        if (startLine) canvas.drawLine(cx, 0, cx, cy - r, paint);
        if (endLine) canvas.drawLine(cx, cy + r, cx, getHeight(), paint);
        canvas.drawCircle(cx, cy, r, paint);
    }
}
