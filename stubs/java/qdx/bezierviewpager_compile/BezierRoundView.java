/* Stand-in for BezierViewPager (qdx.bezierviewpager_compile, not served by any registry): the page
 * indicator under a BezierViewPager, one ring per page and a filled dot that stretches as it slides
 * from page to page. */
package qdx.bezierviewpager_compile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import qdx.bezierviewpager_compile.vPage.BezierViewPager;

public class BezierRoundView extends View {
    private BezierViewPager viewPager;
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BezierRoundView(Context context, AttributeSet attrs) {
        // This stub ignores any custom attributes in attrs and draws with a fixed color and a
        // radius taken from the view height. The library view takes its colors and radius from its
        // XML attributes.
        super(context, attrs);
        paint.setColor(0xFFFF6E40);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void attach2ViewPage(BezierViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos;
                offset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float r = getHeight() / 6f, gap = r * 4, cy = getHeight() / 2f;
        float startX = getWidth() / 2f - gap * (count - 1) / 2;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, r, paint);
        }
        if (count == 0) return;
        float cx = startX + (position + offset) * gap;
        float stretch = r * (1 + (float) Math.sin(Math.PI * offset));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(cx - stretch, cy - r, cx + stretch, cy + r, paint);
    }
}
