/*
 * Draws a ring that fills clockwise from the top over a fixed three seconds and then reports that
 * it is full. startProgress builds a linear ValueAnimator from 0 to 100. Each animation frame
 * writes the shared progress field and requests a redraw, and onDraw turns that field into a sweep
 * angle drawn over a full grey ring. Starting again, or detaching the view, strips the old
 * animator's listeners before cancelling it, so an interrupted run never calls its finish
 * listener.
 */
package com.torsavel.commonlib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

/**
 * 测量结果出来后的圆环进度，走满一圈后回调
 */
public class MeasureProgressBar extends View {

    /**
     * 走满一圈的时长
     */
    private static final long DURATION = 3000;

    /**
     * One paint draws both rings; onDraw switches its colour between the track and the filled arc.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Percent from 0 to 100; only the animator writes it and only onDraw reads it.
     */
    private float progress;
    private ValueAnimator animator;

    public MeasureProgressBar(Context context) {
        this(context, null);
    }

    public MeasureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke is 6dp. onDraw insets the ring by half this width so the round stroke is not
        // clipped at the view's edges.
        mPaint.setStrokeWidth(ViewUtils.dip2px(context, 6));
    }

    /**
     * 从 0 走到 100，结束时调用 listener
     */
    public void startProgress(final OnProgressFinishListener listener) {
        // Listeners go before cancel because cancel still ends the animation, which would call the
        // previous run's finish listener.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listeners first keeps a closed screen from getting the finish call.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the square of the shorter side, anchored at the top left. For example, a
        // 200x150 view with a 6px stroke gives the rect 3..147 on both axes.
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(half, half, size - half, size - half);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_division_line));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_primary));
        // The arc starts at -90 degrees, which is twelve o'clock. A progress of 25 sweeps 360 * 25
        // / 100 = 90 degrees.
        canvas.drawArc(mRect, -90, 360 * progress / 100f, false, mPaint);
    }

    public interface OnProgressFinishListener {
        void onFinish();
    }
}
