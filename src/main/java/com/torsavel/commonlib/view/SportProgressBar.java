/*
 * Horizontal pill-shaped bar. The whole view is drawn as a grey rounded track, then the filled
 * share is drawn from the left edge in the primary colour. setProgress clamps the value and
 * requests a redraw, and onDraw reads it.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.commonlib.R;

/**
 * 运动完成率进度条：圆角横条，进度 0 到 100
 */
public class SportProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float progress;

    public SportProgressBar(Context context) {
        this(context, null);
    }

    public SportProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives fully round ends on both the track and the fill.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_division_line));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (progress > 0) {
            // The filled part is never narrower than the bar is high, so a small progress still
            // shows as a round dot.
            mRect.right = Math.max(getHeight(), getWidth() * progress / 100f);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_primary));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
