/*
 * Whole-number slider drawn entirely in onDraw. A touch turns the x position into progress between
 * min and max, reports it through onProgressChanged, and draws a bubble with the value above the
 * thumb while the finger is down. On release, getProgressOnActionUp and then getProgressOnFinally
 * are called. The min and max bounds change only through the inner ConfigBuilder, whose build
 * clamps the current progress to them and redraws.
 */
package com.obreno.android.lib.BubbleSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 整数刻度的拖动条：拖动时滑块上方的气泡显示当前值，松手后回调最终值。
 * 范围通过 getConfigBuilder().min(..).max(..).build() 设置。
 */
public class BubbleSeekBar extends View {
    private static final int COLOR_TRACK = 0xFFD7D7D7;
    private static final int COLOR_SECOND = 0xFF2BB673;

    /**
     * min, max and progress are floats, but every value reported or drawn is rounded with
     * Math.round.
     */
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    /**
     * True only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, and it decides whether the
     * thumb is enlarged and the bubble drawn.
     */
    private boolean touching;
    private final float density;
    /**
     * One Paint is shared by all drawing. onDraw sets its color before each shape, so the white
     * left over from the bubble text does not carry into the next frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener listener;
    private final ConfigBuilder configBuilder = new ConfigBuilder();

    /**
     * onProgressChanged is called on every drag step and on setProgress. The other two are called
     * back to back only when a touch ends.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * A non-static inner class, so build writes straight into the owning bar's fields.
     */
    public class ConfigBuilder {
        private float min = 0;
        private float max = 100;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = min;
            BubbleSeekBar.this.max = max;
            // The new bounds are assigned first, so the clamp uses them. For example, progress 80
            // becomes 50 after max(50).build().
            progress = clamp(progress);
            invalidate();
        }
    }

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    /**
     * Loads the bar's current bounds into the shared builder, so calling only min(..) keeps the
     * present max.
     */
    public ConfigBuilder getConfigBuilder() {
        configBuilder.min = min;
        configBuilder.max = max;
        return configBuilder;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    // 代码设置进度不回调 getProgressOnFinally，避免与输入框互相触发
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        // Reports fromUser as false and never calls getProgressOnFinally.
        if (listener != null) listener.onProgressChanged(this, getProgress(), this.progress, false);
        invalidate();
    }

    private int getProgress() {
        return Math.round(progress);
    }

    private float clamp(float value) {
        // If min is above max, Math.min yields max and Math.max then yields min, so the result is
        // always min.
        return Math.max(min, Math.min(max, value));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float thumbX() {
        // Guards against dividing by zero when max equals min by putting the thumb at the track's
        // left end.
        float fraction = max > min ? (progress - min) / (max - min) : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed height of 56dp plus vertical padding. With density 2, a radius of 16 px gives 7
        // radii, which equals 112 px, exactly 56dp.
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits two thumb radii above the bottom padding, which leaves room below it for
        // the enlarged thumb.
        float y = getHeight() - getPaddingBottom() - 2 * thumbRadius();
        float x = thumbX();
        paint.setStrokeWidth(2 * density);
        paint.setColor(COLOR_TRACK);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(COLOR_SECOND);
        // The colored part runs from the left end to the thumb, so it shows how much of the range
        // is used.
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, touching ? thumbRadius() * 1.3f : thumbRadius(), paint);
        // 气泡：拖动时在滑块上方显示当前值
        if (touching) {
            // The bubble centre is 3 radii above the track and its radius is 2 radii, so its top
            // is 7 radii up, which is 56dp. At the measured height this just meets the top
            // padding.
            float bubbleY = y - 3 * thumbRadius();
            canvas.drawCircle(x, bubbleY, 2 * thumbRadius(), paint);
            paint.setColor(Color.WHITE);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centers the digits on the bubble.
            canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touch pass on to other views.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Stops a scrolling parent from taking over the gesture while dragging
                // horizontally.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            // CANCEL is handled like UP, so both callbacks still fire with fromUser true when a
            // parent cancels the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    // 按触点位置换算成整数进度
    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        // Before layout the width can be 0 or less, and then the fraction is 0 instead of a
        // division by zero.
        float fraction = width > 0 ? (x - trackLeft()) / width : 0;
        // Rounds before clamping. With min 0, max 100, a track 200 px wide and a touch 51 px in,
        // the fraction is 0.255, the value 25.5 rounds to 26, and a touch past either end clamps
        // to 0 or 100.
        progress = clamp(Math.round(min + fraction * (max - min)));
        if (listener != null) listener.onProgressChanged(this, getProgress(), progress, true);
        invalidate();
    }
}
