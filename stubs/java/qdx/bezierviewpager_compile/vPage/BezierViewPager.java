/* Stand-in for BezierViewPager (qdx.bezierviewpager_compile, not served by any registry): a ViewPager of
 * cards; showTransformer(scale) shrinks the cards beside the centred one by up to that fraction. */
package qdx.bezierviewpager_compile.vPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class BezierViewPager extends ViewPager {

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showTransformer(final float scale) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position counts from the left padding edge; the centred card sits paddingLeft further in.
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float offset = clientWidth == 0 ? position : position - getPaddingLeft() / (float) clientWidth;
                float factor = 1 - scale * Math.min(1, Math.abs(offset));
                page.setScaleX(factor);
                page.setScaleY(factor);
            }
        });
    }
}
