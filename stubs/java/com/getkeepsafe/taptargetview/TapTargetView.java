/* Stand-in for TapTargetView (com.getkeepsafe.taptargetview; the served 1.13.3 needs androidx, which
 * cannot run beside support 28): a dimmed overlay on the activity's decor view that rings the target
 * view and shows the title and description beside it. A tap on the overlay calls
 * listener.onTargetClick, whose default dismisses the overlay. */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class TapTargetView extends View {
    private final ViewGroup parent;
    private final TapTarget target;
    private final Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private final ViewTreeObserver.OnGlobalLayoutListener relayout = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            invalidate();
        }
    };

    private TapTargetView(Context context, ViewGroup parent, TapTarget target, Listener listener) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.listener = listener;
        dp = getResources().getDisplayMetrics().density;
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(20 * dp);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionPaint.setColor(Color.WHITE);
        descriptionPaint.setTextSize(14 * dp);
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.getViewTreeObserver().addOnGlobalLayoutListener(view.relayout);
        return view;
    }

    /**
     * tappedTarget is ignored and the overlay is removed at once, while the library animates the
     * dismissal and reports it through the listener's onTargetDismissed.
     */
    public void dismiss(boolean tappedTarget) {
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(relayout);
        parent.removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xCC1E2A3A);
        int[] self = new int[2], at = new int[2];
        getLocationInWindow(self);
        target.view.getLocationInWindow(at);
        float cx = at[0] - self[0] + target.view.getWidth() / 2f;
        float cy = at[1] - self[1] + target.view.getHeight() / 2f;
        float radius = Math.max(target.view.getWidth(), target.view.getHeight()) / 2f + 12 * dp;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x55FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * dp);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);

        int margin = (int) (24 * dp), width = getWidth() - 2 * margin;
        StaticLayout title = new StaticLayout(target.title == null ? "" : target.title, titlePaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        StaticLayout description = new StaticLayout(target.description == null ? "" : target.description, descriptionPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        int textHeight = title.getHeight() + description.getHeight();
        // The text goes below a target in the upper half of the screen, above one in the lower half.
        float top = cy < getHeight() / 2f ? cy + radius + margin : cy - radius - margin - textHeight;
        canvas.save();
        canvas.translate(margin, top);
        title.draw(canvas);
        canvas.translate(0, title.getHeight());
        description.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release anywhere on the overlay counts as a target click here, while the library
        // calls onTargetClick only for taps on the target and treats taps outside it separately.
        if (event.getAction() == MotionEvent.ACTION_UP) listener.onTargetClick(this);
        return true;
    }

    /**
     * Only onTargetClick exists here; the library's Listener also has long-click, cancel,
     * outer-circle and dismissed callbacks.
     */
    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }
    }
}
