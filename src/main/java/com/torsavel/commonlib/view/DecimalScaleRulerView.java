/*
 * Draws a horizontal scale of tick lines and lets the user drag or fling it under a fixed centre
 * pointer; the value is the tick nearest that pointer. All position state is one pixel offset,
 * mOffset, of tick 0 from the centre: touch moves and fling steps go through moveBy, which clamps
 * it and reports the value, and a release or a finished fling snaps it to a whole tick. Values are
 * handled in tenths, so tick i stands for (min*10 + i*span)/10. setParam, when used, must come
 * before initViewParam, because the offsets are computed from the tick spacing.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.torsavel.commonlib.R;

/**
 * 可左右拖动的刻度尺，中间的指针所指即当前值，最小单位为 0.1
 */
public class DecimalScaleRulerView extends View {

    /**
     * 刻度间距、长中短刻度线高度、文字上边距和文字大小（像素）
     */
    private int mItemSpacing = 20;
    private int mMaxLineHeight = 64;
    private int mMiddleLineHeight = 48;
    private int mMinLineHeight = 28;
    private int mTextMarginTop = 12;
    private int mTextSize = 24;

    private float mMinValue;
    private float mMaxValue = 100;
    private float mValue;
    /**
     * 每格代表的十分之一单位数：10 即每格 1，1 即每格 0.1
     */
    private int mPerSpanValue = 1;
    /**
     * Number of tick lines from min to max inclusive.
     */
    private int mTotalLine;
    /**
     * 最小刻度相对中间指针的偏移，取值 mMaxOffset 到 0
     */
    private float mOffset;
    /**
     * The most negative offset, reached when the last tick is under the pointer.
     */
    private float mMaxOffset;
    /**
     * Last x used to turn absolute positions into deltas, both for touch moves and for Scroller
     * positions during a fling.
     */
    private int mLastX;
    private int mMinVelocity;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private OnValueChangeListener mListener;

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mMinVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.common_color_text_unimportance));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.common_color_text_unimportance));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectPaint.setStrokeWidth(6);
        mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectPaint.setColor(ContextCompat.getColor(context, R.color.common_color_primary));
    }

    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight, int textMarginTop, int textSize) {
        mItemSpacing = itemSpacing;
        mMaxLineHeight = maxLineHeight;
        mMiddleLineHeight = middleLineHeight;
        mMinLineHeight = minLineHeight;
        mTextMarginTop = textMarginTop;
        mTextSize = textSize;
        mTextPaint.setTextSize(textSize);
    }

    /**
     * @param defaultValue 初始值
     * @param spanFactor   每格代表的十分之一单位数
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanFactor) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mPerSpanValue = spanFactor;
        mValue = Math.max(minValue, Math.min(maxValue, defaultValue));
        // Example: min 100, max 200 and span 1 give (2000 - 1000) / 1 + 1 = 1001 ticks and, with
        // 20 px spacing, a max offset of -20000.
        mTotalLine = (int) ((maxValue * 10 - minValue * 10) / spanFactor) + 1;
        mMaxOffset = -(mTotalLine - 1) * mItemSpacing;
        // With the same numbers and a default of 170, (100 - 170) * 10 / 1 * 20 = -14000, so tick
        // 700 starts under the pointer; the listener is not called for this value.
        mOffset = (mMinValue - mValue) * 10 / mPerSpanValue * mItemSpacing;
        // Stops any running fling so it cannot move the newly set position.
        mScroller.forceFinished(true);
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        // Skips ticks left of the screen: with offset -14000 and a 400 px wide view, (14000 - 200)
        // / 20 = 690, whose x is 200 - 14000 + 13800 = 0.
        int first = Math.max(0, (int) ((-mOffset - center) / mItemSpacing));
        for (int i = first; i < mTotalLine; i++) {
            float x = center + mOffset + i * mItemSpacing;
            if (x > getWidth()) {
                break;
            }
            // Every tenth tick is long and labelled, every fifth is medium, the rest are short.
            int lineHeight = i % 10 == 0 ? mMaxLineHeight : (i % 5 == 0 ? mMiddleLineHeight : mMinLineHeight);
            canvas.drawLine(x, 0, x, lineHeight, mLinePaint);
            if (i % 10 == 0) {
                float value = (mMinValue * 10 + i * mPerSpanValue) / 10f;
                // Whole values print without a decimal, so 170.0 shows as 170 while 170.5 stays
                // 170.5.
                String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(text, x, mMaxLineHeight + mTextMarginTop + mTextSize, mTextPaint);
            }
        }
        canvas.drawLine(center, 0, center, mMaxLineHeight, mSelectPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = x;
                // Keeps a scrolling parent from taking over the drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(x - mLastX);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(velocity) > mMinVelocity) {
                    // The fling starts at x 0, so mLastX is reset to match and computeScroll can
                    // pass moveBy the step since the last frame.
                    mLastX = 0;
                    // The Scroller gets open bounds; the offset is clamped in moveBy and the fling
                    // is stopped in computeScroll at either end.
                    mScroller.fling(0, 0, velocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            moveBy(mScroller.getCurrX() - mLastX);
            mLastX = mScroller.getCurrX();
            // Reaching either end stops the fling at once rather than letting it run on against
            // the clamp.
            if (mScroller.isFinished() || mOffset == 0 || mOffset == mMaxOffset) {
                mScroller.forceFinished(true);
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void moveBy(int dx) {
        mOffset = Math.max(mMaxOffset, Math.min(0, mOffset + dx));
        notifyValue();
        invalidate();
    }

    /**
     * 停在最近的刻度上
     */
    private void snap() {
        // Example: -14013 / 20 = -700.65 rounds to -701, giving -14020.
        mOffset = Math.round(mOffset / mItemSpacing) * mItemSpacing;
        notifyValue();
        invalidate();
    }

    private void notifyValue() {
        // Nearest tick: an offset of -14013 gives tick 701 and, with min 100 and span 1, the value
        // (1000 + 701) / 10 = 170.1.
        int line = Math.round(-mOffset / mItemSpacing);
        float value = (mMinValue * 10 + line * mPerSpanValue) / 10f;
        // The listener is called only when the value changes, not for every pixel moved.
        if (value != mValue) {
            mValue = value;
            if (mListener != null) {
                mListener.onValueChange(value);
            }
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
