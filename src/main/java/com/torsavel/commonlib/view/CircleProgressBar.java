/*
 * Draws two concentric rings in the background color: an outer dashed ring, and an inner solid
 * ring inset by gap pixels. A progress stroke is drawn over the inner ring, either as a 280-degree
 * arc open at the bottom (ARC, the default) or as a full circle (CIRCLE). Attributes come from the
 * same CirclePercentView styleable, and progressPercent, from 0 to 1, sets the sweep.
 * startProgress animates from near zero up to the value last given to setProgress, using a
 * CountDownTimer that calls setProgress and invalidate on each tick and then reports through
 * OnProgressedListener.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

/**
 * 主要用于绘制带有渐变色或者纯色的圆环进度条
 */
public class CircleProgressBar extends View {
    public static final int MAX = 100;
    public static final int WIDTH_RADIUS_RATIO = 20;
    /**
     * 圆形进度条
     */
    public static final int CIRCLE = 1;

    /**
     * 弧形进度条
     */
    public static final int ARC = 2;

    /**
     * 实线外边框的宽度
     */
    private float radius;
    /**
     * 虚线圆边框的宽度
     */
    private float dashRadius = 28;
    /**
     * 虚线圈与实圈的间隔
     */
    private int gap = 50;

    private int startColor;
    private int endColor;

    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 进度条颜色
     */
    private int progressColor;

    private LinearGradient gradient;
    private float progressPercent;
    private float progressText;

    /**
     * 最大值
     */
    private int max;

    private Paint mPaint;
    private boolean isGradient;
    /**
     * Both bounds are created on the first draw and reused afterwards, so they keep the size, gap
     * and radius of that moment.
     */
    private RectF rectF;
    private RectF rectFDash;
    /**
     * 圆形进度条与弧形进度条的格式，默认为弧形进度条
     */
    private int type = ARC;

    /**
     * 控制匀速进度的参数
     */
    private int speed = 16;
    /**
     * 需要显示的进度
     */
    private float progress;
    /**
     * 倒计时，用于控制进度条的递减
     */
    private CountDownTimer countDownTimer;
    /**
     * 是否正在进行进度
     */
    private boolean isProgressing = false;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = typedArray.getColor(R.styleable.CirclePercentView_circleBgColor, ContextCompat.getColor(context, R.color.common_alpha_30_white_color));
        progressColor = typedArray.getColor(R.styleable.CirclePercentView_circleProgressColor, ContextCompat.getColor(context, R.color.common_color_primary));
        radius = typedArray.getDimension(R.styleable.CirclePercentView_circleRadius, ViewUtils.dip2px(context, WIDTH_RADIUS_RATIO));
        isGradient = typedArray.getBoolean(R.styleable.CirclePercentView_circleIsGradient, false);
        startColor = typedArray.getColor(R.styleable.CirclePercentView_circleStartColor, 0xFF3A3D4E);
        endColor = typedArray.getColor(R.styleable.CirclePercentView_circleEndColor, 0xFF475B80);
        max = typedArray.getInt(R.styleable.CirclePercentView_circleMax, MAX);
        //判断进度是否大于最大进度
        int progress = typedArray.getInt(R.styleable.CirclePercentView_circleProgress, 0);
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
        if (getMeasuredWidth() > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Vertical gradient from startColor at the top to endColor at the bottom. Later color
        // setters only take effect after the next size change.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制虚线圈
        int dashWidth = getWidth() / 2 - gap;
        int width = getWidth() / 2;
        //画背景
        mPaint.setShader(null);
        mPaint.setStrokeWidth(dashRadius);
        mPaint.setColor(bgColor);
        // Dashes 4px long with 20px gaps. The effect is cleared again before the solid rings are
        // drawn.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4, 20}, 0));
        if (rectFDash == null) {
            rectFDash = new RectF(dashRadius / 2, dashRadius / 2, 2 * width - dashRadius / 2, 2 * width - dashRadius / 2);
        }
        if (type == ARC) {
            // Starting at 130 degrees and sweeping 280 ends at 50 degrees, leaving an 80-degree
            // opening centered at the bottom.
            canvas.drawArc(rectFDash, 130, 280, false, mPaint);
        } else {
            canvas.drawCircle(width, width, width - dashRadius / 2, mPaint);
        }
        mPaint.setPathEffect(null);
        //画背景
        mPaint.setStrokeWidth(radius);
        mPaint.setColor(bgColor);
        if (rectF == null) {
            rectF = new RectF(gap + radius / 2, gap + radius / 2, 2 * dashWidth - radius / 2 + gap, 2 * dashWidth - radius / 2 + gap);
        }
        if (type == ARC) {
            canvas.drawArc(rectF, 130, 280, false, mPaint);
        } else {
            canvas.drawCircle(gap + dashWidth, gap + dashWidth, dashWidth - radius / 2, mPaint);
        }
        //画进度条
        if (isGradient) {
            // bgColor may carry transparency through setColor, so alpha is restored to opaque
            // before the shader draws.
            mPaint.setAlpha(255);
            mPaint.setShader(gradient);
        } else {
            mPaint.setColor(progressColor);
        }
        if (type == ARC) {
            canvas.drawArc(rectF, 130, 280 * progressPercent, false, mPaint);
        } else {
            // In circle mode the progress starts at the bottom, 90 degrees, and runs clockwise.
            canvas.drawArc(rectF, 90, 360 * progressPercent, false, mPaint);
        }
    }

    /**
     * Read only in onDraw; the change shows on the next redraw.
     */
    public void setType(int type) {
        this.type = type;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setAntiAlias(true);
    }


    /**
     * 设置进度
     */
    public void setPercentage(float percentage) {
        // With max 100, 40 gives 0.4, which is 112 degrees of the 280-degree arc. Values above max
        // fill the arc.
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
     * Stores the raw value as the target for startProgress, then derives the fractions as
     * setPercentage does. It does not redraw by itself.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (progress <= 0) {
            progress = 0;
        }
        progressText = progress / max;
        if (progress > max) {
            progressPercent = 1;
        } else {
            progressPercent = progressText;
        }
    }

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
        this.progressColor = ContextCompat.getColor(getContext(), color);
        invalidate();
    }

    public boolean isProgressing() {
        return isProgressing;
    }

    /**
     * 开始进度
     */
    public void startProgress(final OnProgressedListener callback) {
        // Captures the target before ticks overwrite progress through setProgress. A running timer
        // is cancelled first, so only one animation drives the view.
        final float preProgress = this.progress;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isProgressing = true;
        // Example with progress 50 and speed 16: the timer runs 800 ms. At 400 ms remaining, the
        // integer division gives 25, so the shown value is 25, rising toward 50.
        countDownTimer = new CountDownTimer((long) (speed * preProgress), speed) {
            @Override
            public void onTick(long millisUntilFinished) {
                setProgress(preProgress - millisUntilFinished / speed);
                invalidate();
            }

            @Override
            public void onFinish() {
                // Snaps to the exact target, since the last tick may stop short of it.
                setProgress(preProgress);
                invalidate();
                cancel();
                if (callback != null) {
                    callback.onCompleted();
                }
                isProgressing = false;
            }
        }.start();
    }

    /**
     * Cancels any running animation without calling the listener.
     */
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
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

    public interface OnProgressedListener {
        void onCompleted();
    }
}
