/*
 * Draws a circular progress ring: a full background circle plus an arc that starts at twelve
 * o'clock and sweeps clockwise in proportion to progress over max. Attributes set the colours,
 * stroke width, max and initial progress. onMeasure forces a square, onSizeChanged builds the
 * vertical gradient, and onDraw strokes both shapes with one shared paint. setPercentage turns a
 * raw value into the 0–1 fraction that onDraw uses.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

/**
 * @describe:圆形进度条
 */
public class LoadingProgressBar extends View {
    private Paint mPaint;
    private int bgColor;// 背景颜色
    private int progressColor; //进度颜色
    /**
     * Stroke width of both the ring and the arc, despite the name.
     */
    private float radius;// 画笔宽度
    private boolean isGradient;  // 是否开启渐变色
    private LinearGradient gradient;// 渐变色
    private int startColor;// 渐变色开启颜色
    private int endColor;// 渐变色结束颜色
    private RectF rectF;
    /**
     * Unclamped progress/max from the last setPercentage, which can exceed 1.
     */
    private float progressText;
    public final static int WIDTH_RADIUS_RATIO = 4;// 比例
    /**
     * Fraction of the full circle to sweep, kept within 0..1 by setPercentage.
     */
    private float progressPercent; // 负责计算进度百分比
    private int max;
    public final static int MAX = 100;

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = array.getColor(R.styleable.CirclePercentView_circleBgColor, ContextCompat.getColor(context, R.color.common_transparent_color));//透明
        progressColor = array.getColor(R.styleable.CirclePercentView_circleProgressColor, ContextCompat.getColor(context, R.color.common_color_primary));
        radius = array.getDimension(R.styleable.CirclePercentView_circleRadius, ViewUtils.dip2px(context, 4));// 默认为4dp
        isGradient = array.getBoolean(R.styleable.CirclePercentView_circleIsGradient, false);
        startColor = array.getColor(R.styleable.CirclePercentView_circleStartColor, 0xFF3A3D4E);
        endColor = array.getColor(R.styleable.CirclePercentView_circleEndColor, 0xFF475B80);
        max = array.getInt(R.styleable.CirclePercentView_circleMax, MAX); // 默认100
        int progress = array.getInt(R.styleable.CirclePercentView_circleProgress, 0);// 默认为0
        // Values above max fill the whole circle, e.g. 150 of 100 draws 360 degrees.
        progressPercent = progress > max ? 1 : (float) progress/max;
        array.recycle();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the smaller measured side for both, so centerX also serves as the y centre in
        // onDraw.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Top-to-bottom gradient from startColor to endColor; it is rebuilt only on size change,
        // so colour setters apply once this runs again.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR); //渐变色
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth()/2;

        // step1: 绘制进度背景
        mPaint.setShader(null);
        mPaint.setStrokeWidth(radius);
        mPaint.setColor(bgColor);
        // Radius centerX - radius/2 keeps the whole stroke inside the view.
        canvas.drawCircle(centerX, centerX, centerX - radius/2, mPaint);

        // step2: 绘制进度圆弧
        if (rectF == null) {
            rectF = new RectF(radius/2, radius/2, centerX*2-radius/2, centerX*2-radius/2);
        }
        if (isGradient) {
            // Alpha is reset because the paint may still hold bgColor's alpha, which defaults to
            // transparent and would also fade the shader.
            mPaint.setAlpha(255);
            mPaint.setShader(gradient);
        } else {
            mPaint.setColor(progressColor);
        }
        // -90 degrees is twelve o'clock; 0.25 sweeps 90 degrees clockwise.
        canvas.drawArc(rectF, -90, 360 * progressPercent, false, mPaint);
    }

    private void init() {
        // 画笔
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
        mPaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔刷头为圆形
        mPaint.setAntiAlias(true); // 设置是否开启抗锯齿
    }

    /**
     * Negative input is clamped to 0, e.g. 25 with max 100 gives 0.25.
     */
    public void setPercentage(float percentage) {
        if (percentage <= 0) {
            percentage = 0;
        }
        progressText = percentage / max;
        progressPercent = percentage > max ? 1 : progressText;
        invalidate();
    }

    /**
     * Does not rescale the current progress; the new max applies from the next setPercentage.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    /**
     * Takes a colour resource id and resolves it, not a colour value.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = ContextCompat.getColor(getContext(), progressColor);
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
}
