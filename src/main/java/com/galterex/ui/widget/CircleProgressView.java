/*
 * A custom view that holds a clamped percent. setProgress stores it and invalidates; onDraw then
 * paints a full track ring and a progress arc over it, both inset by half the stroke.
 */
package com.galterex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing its progress (0 to 100) as an arc drawn clockwise from the top over a faint
 * track.
 */
public class CircleProgressView extends View {
    /**
     * Ten density-independent pixels converted to pixels, for example 20 px at density 2.
     */
    private final float strokeWidth = 10f * getResources().getDisplayMetrics().density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4CD964"));
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the percent shown, kept within 0 to 100, and redraws the ring. */
    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        // Insetting by half the stroke keeps the stroke inside the view, and bounds is reused so
        // drawing allocates nothing.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        // Angle 0 points right, so -90 starts at the top; progress 25 sweeps 90 degrees, ending at
        // the right side.
        canvas.drawArc(bounds, -90f, progress * 360f / 100, false, progressPaint);
    }
}
