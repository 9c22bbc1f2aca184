/*
 * An ImageView that clips its drawing to a rectangle with 8dp rounded corners. onSizeChanged
 * rebuilds the clip path to match the current size, and onDraw applies it around the normal image
 * drawing.
 */
package com.obreno.android.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片：图片裁成圆角矩形显示。
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The path covers the full view bounds, so padding is inside the clipped area and the
        // corners sit at the view's outer edge.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip limited to the image, so nothing drawn after super.onDraw
        // is clipped by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
