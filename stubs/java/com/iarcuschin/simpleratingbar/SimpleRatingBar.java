/* Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar, not served by any registry): draws five
 * stars filled up to the rating (fractions fill part of a star); unless it is an indicator, a touch
 * sets the rating to the touched star. */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;

    private float rating;
    private boolean indicator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // XML attributes are not read in this stub, so the star count, size and colours are fixed;
        // the library takes them from its srb_ attributes.
        super(context, attrs);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * NUMBER_OF_STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) NUMBER_OF_STARS);
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = i * size;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = (p % 2 == 0 ? 0.5f : 0.2f) * size;
                float x = left + size / 2 + (float) (r * Math.cos(angle)), y = size / 2 + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, size);
                paint.setColor(0xFFFFB300);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float size = Math.min(getHeight(), getWidth() / (float) NUMBER_OF_STARS);
            // Rates whole stars once the finger lifts; the library follows the finger and rounds
            // to its step size.
            setRating((float) Math.ceil(event.getX() / size));
        }
        return true;
    }
}
