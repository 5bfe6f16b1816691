/*
 * Draws a horizontal row of count equal bars, filling the first level bars with the level color
 * and the rest with the normal color, optionally as rising signal-strength steps. Sizes are passed
 * to the setters in dp and stored in pixels. The geometry setters recompute the minimum size, and
 * most setters redraw only once count is positive. Nothing is drawn until setCount gives a
 * positive count, and the row is centered in the measured width.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 电池电量View
 */
public class BatteryLevelView extends View {

    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bar width, bar height and gap between bars, in pixels. childTotalWdith caches the row width
     * that measureWidth derives from them and onDraw uses for centering.
     */
    private float childWdith;
    private float childHeight;
    private float space;
    private float childTotalWdith;

    /**
     * Number of bars, counted from the left, drawn with levelPaint; 0 leaves every bar in the
     * normal color.
     */
    private int level;
    private int count;
    private RectF mRect = new RectF();
    /**
     * When true, bar heights grow from left to right like a signal meter instead of all being full
     * height.
     */
    private boolean isSignal;

    public BatteryLevelView(Context context) {
        this(context, null);
    }

    public BatteryLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLevelView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout preview the sizes stay zero and the default paint colors are kept.
        if (isInEditMode()) {
            return;
        }
        childWdith = dip2px(3f);
        childHeight = dip2px(10f);
        space = dip2px(0.75f);
        normalPaint.setColor(Color.WHITE);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setStrokeWidth(dip2px(1f));
        levelPaint.setColor(Color.BLACK);
        levelPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Rounds to the nearest pixel; for example 0.75dp at density 2.625 gives 1.97 + 0.5, which
     * truncates to 2.
     */
    private int dip2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The measured width is the spec size as given. The height is the minimum height that
     * measureHeight sets from the bar height plus vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth();
        measureHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMinimumHeight());
    }

    public void setNormalResColor(@ColorRes int id) {
        setNormalColor(ContextCompat.getColor(getContext(), id));
    }

    public void setNormalColor(@ColorInt int normalColor) {
        normalPaint.setColor(normalColor);
        if (count > 0) {
            invalidate();
        }
    }

    public void setLevelResColor(@ColorRes int id) {
        setLevelColor(ContextCompat.getColor(getContext(), id));
    }

    public void setLevelColor(@ColorInt int seletedColor) {
        levelPaint.setColor(seletedColor);
        if (count > 0) {
            invalidate();
        }
    }

    public void setLevel(int level) {
        this.level = level;
        if (count > 0) {
            invalidate();
        }
    }

    public void setChildWdith(float childWdithDp) {
        this.childWdith = dip2px(childWdithDp);
        if (count > 0) {
            measureWidth();
            invalidate();
        }
    }

    public void setChildHeight(float childHeightDp) {
        this.childHeight = dip2px(childHeightDp);
        measureHeight();
        if (count > 0) {
            invalidate();
        }
    }

    public void setSpace(float spaceDp) {
        this.space = dip2px(spaceDp);
        if (count > 0) {
            measureWidth();
            invalidate();
        }
    }

    public void setCount(int count) {
        this.count = count;
        measureWidth();
        invalidate();
    }

    public void setSignal(boolean signal) {
        isSignal = signal;
        if (count > 0) {
            measureWidth();
            invalidate();
        }
    }

    private void measureWidth() {
        if (count <= 0) {
            return;
        }
        // Example with count 4, bar width 8px and space 2px: 5 * 8 + 3 * 2 = 46px.
        childTotalWdith = (count + 1) * childWdith + (count - 1) * space;
        setMinimumWidth((int) childTotalWdith);
    }

    private void measureHeight() {
        setMinimumHeight((int) (childHeight + getPaddingBottom() + getPaddingTop()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Starts the first bar so that the childTotalWdith-wide row is centered horizontally.
        float x = (getWidth() - childTotalWdith) / 2;
        for (int i = 0; i < count; i++) {
            mRect.left = x;
            if (isSignal) {
                // Bar i is shortened from the top by childHeight * (count - i - 1) / count. With
                // count 4 and height 40, the tops sit 30, 20, 10 and 0 below the padding, so the
                // last bar is full height.
                mRect.top = getPaddingTop() + childHeight * (count - i - 1) / count;
            } else {
                mRect.top = getPaddingTop();
            }

            mRect.right = childWdith + x;
            mRect.bottom = getPaddingTop() + childHeight - getPaddingBottom();
            // Advances one bar plus one gap for the next iteration.
            x += childWdith + space;
            if (i < level) {
                canvas.drawRect(mRect, levelPaint);
            } else {
                canvas.drawRect(mRect, normalPaint);
            }
        }
    }

}
