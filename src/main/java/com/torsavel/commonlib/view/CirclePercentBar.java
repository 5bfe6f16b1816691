/*
 * Draws a ring with a full background circle, a progress arc that starts at the top and sweeps
 * clockwise, and centered text showing the value plus a suffix. Colors, stroke width, text size,
 * maximum and initial progress come from the CirclePercentView styleable attributes.
 * progressPercent, clamped to at most 1, drives the arc, and progressText keeps the unclamped
 * fraction for the label. onMeasure forces a square, onSizeChanged builds the gradient shader, and
 * onDraw lays everything out from half the width. Several setters only store a value, which shows
 * on the next redraw.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

import java.text.DecimalFormat;

/**
 * 主要用于绘制带有渐变色或者纯色的圆环进度条
 */
public class CirclePercentBar extends View {
    /**
     * Default maximum when no circleMax attribute is set. WIDTH_RADIUS_RATIO is the default stroke
     * width in dp.
     */
    public static final int MAX = 100;
    public static final int WIDTH_RADIUS_RATIO = 4;



    private Paint mPaint;
    private Paint textPaint;
    private int bgColor;
    /**
     * 进度条颜色
     */
    private int progressColor;
    /**
     * 半径,画笔宽度
     */
    private float radius;
    /**
     * 中间文字大小
     */
    private float textSize;
    /**
     * Built in onSizeChanged from startColor and endColor, so later color setters reach the
     * gradient only after the next size change.
     */
    private LinearGradient gradient;
    /**
     * Chooses the label source: true shows the unclamped value, false shows the clamped one.
     */
    private boolean isProgressText = true;
    /**
     * progressPercent is the arc fraction, capped at 1. progressText is percentage / max without
     * the cap.
     */
    private float progressPercent;
    private float progressText;

    /**
     * 最大值
     */
    private int max;
    private int startColor;
    private int endColor;
    private boolean isGradient;
    /**
     * Arc bounds, created on the first draw and reused afterwards. They reflect the width and
     * radius at that moment.
     */
    private RectF rectF;
    private Rect textBounds = new Rect();
    /**
     * 中间文字颜色
     */
    private int textColor;
    /**
     * DecimalFormat的校验内容，也就是你传进来的数字保留几位小数
     */
    private String pattern = "0";
    /**
     * 文字拼接的后缀   默认为%
     */
    private String mSuffix = "%";

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = typedArray.getColor(R.styleable.CirclePercentView_circleBgColor, ContextCompat.getColor(context, R.color.common_color_EBEBEB));
        progressColor = typedArray.getColor(R.styleable.CirclePercentView_circleProgressColor, ContextCompat.getColor(context, R.color.common_color_primary));
        radius = typedArray.getDimension(R.styleable.CirclePercentView_circleRadius, ViewUtils.dip2px(context, WIDTH_RADIUS_RATIO));
        isGradient = typedArray.getBoolean(R.styleable.CirclePercentView_circleIsGradient, false);
        startColor = typedArray.getColor(R.styleable.CirclePercentView_circleStartColor, 0xFF3A3D4E);
        endColor = typedArray.getColor(R.styleable.CirclePercentView_circleEndColor, 0xFF475B80);
        textSize = typedArray.getDimension(R.styleable.CirclePercentView_textSize, ViewUtils.dip2px(context, 10));
        textColor = typedArray.getColor(R.styleable.CirclePercentView_textColor, ContextCompat.getColor(context, R.color.common_color_primary));
        max = typedArray.getInt(R.styleable.CirclePercentView_circleMax, MAX);
        //判断进度是否大于最大进度
        int progress = typedArray.getInt(R.styleable.CirclePercentView_circleProgress, 0);
        // Example: progress 30 with max 120 gives 0.25, a 90-degree arc. A max of 0 makes the
        // float division give infinity or NaN.
        if (progress > max) {
            progressPercent = 1;
        } else {
            progressPercent = (float) progress / max;
        }
        typedArray.recycle();
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view to the smaller dimension; 200 by 120 becomes 120 by 120.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Vertical gradient from startColor at the top to endColor at the bottom, both at x =
        // width.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width is both the center coordinate and the outer radius, since the view is
        // square.
        int width = getWidth() / 2;
        //画背景
        mPaint.setShader(null);
        mPaint.setStrokeWidth(radius);
        mPaint.setColor(bgColor);
        // The stroke is radius wide and centered on width - radius / 2, so its outer edge touches
        // the view bounds.
        canvas.drawCircle(width, width, width - radius / 2, mPaint);
        if (rectF == null) {
            rectF = new RectF(radius / 2, radius / 2, 2 * width - radius / 2, 2 * width - radius / 2);
        }
        //画进度条
        if (isGradient) {
            mPaint.setShader(gradient);
        } else {
            mPaint.setColor(progressColor);
        }
        // -90 degrees is twelve o'clock, so the arc grows clockwise from the top.
        canvas.drawArc(rectF, -90, 360 * progressPercent, false, mPaint);
        //绘制文字
        int mWidth = getHeight() / 2;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // With max 100 and setPercentage(150), the arc is full. The label reads "150%" when
        // isProgressText is true and "100%" when it is false. A new DecimalFormat is built from
        // pattern on each draw.
        String progressText = new DecimalFormat(this.pattern).format(isProgressText ? this.progressText * max : progressPercent * max) + mSuffix;
        float textWidth = textPaint.measureText(progressText);
        // 获得文字的高度
        textPaint.getTextBounds("8", 0, 1, textBounds);
        canvas.drawText(progressText, width - textWidth / 2, mWidth + textBounds.height() / 2.0F, textPaint);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }


    /**
     * 设置进度
     */
    public void setPercentage(float percentage) {
        // Negative input becomes 0. Values above max fill the arc but keep the larger number for
        // the label.
        if (percentage <= 0) {
            percentage = 0;
        }
        progressText = percentage / max;
        if (percentage > max) {
            progressPercent = 1;
        } else {
            progressPercent = progressText;
        }
        invalidate();
    }

    /**
     * 是否是进度
     */
    public void setProgressText(boolean isProgressText) {
        this.isProgressText = isProgressText;
    }

    /**
     * Only later setPercentage calls use the new max for progressPercent. The label uses it at
     * once, because it multiplies by max on every draw.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置ProgressBar的半径、同时也是画笔的宽度
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 设置ProgressBar的背景颜色
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    /**
     * 设置ProgressBar的进度颜色，如果不设置渐变颜色那么就走这里
     */
    public void setProgressColor(int color) {
        // Expects a color resource id, resolved through ContextCompat, unlike setBgColor, which
        // takes a color value.
        this.progressColor = ContextCompat.getColor(getContext(), color);
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /**
     * 设置是否需要渐变色
     */
    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    /**
     * 设置字体大小 未做sp的转换，请自己转换/ 这里是dp
     */
    public void setTextSize(float textSize) {
        // The value goes through ViewUtils.dip2px before being used as the pixel text size on the
        // next draw.
        this.textSize = ViewUtils.dip2px(textSize);
    }

    public void setTextColor(int textColor) {
        // Expects a color resource id, not a color value.
        this.textColor = ContextCompat.getColor(getContext(), textColor);
    }

    public void setmSuffix(String mSuffix) {
        this.mSuffix = mSuffix;
    }

    /**
     * DecimalFormat pattern for the label; "0.0" would show 42.5 as "42.5%".
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
