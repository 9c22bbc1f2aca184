/* Stand-in for ShineButton (com.sackcentury.shinebuttonlib, not served by any registry): a checkable
 * image button; a click flips the checked state and then calls the click listener the caller set.
 * Checked shows the image (or, without one, a drawn star) in colour, unchecked in grey. */
package com.sackcentury.shinebuttonlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShineButton extends ImageView {
    private static final int CHECKED_COLOR = 0xFFFF7043;
    private static final int UNCHECKED_COLOR = 0xFFBBBBBB;

    private boolean checked;
    private OnClickListener clickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (clickListener != null) clickListener.onClick(v);
            }
        });
        setChecked(false);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setColorFilter(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        Path star = new Path();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float radius = p % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle)), y = cy + (float) (radius * Math.sin(angle));
            if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        paint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawPath(star, paint);
    }
}
