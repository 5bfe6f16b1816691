/*
 * A round heart-rate dial. It draws a grey ring, a coloured inner disc, a large centre number with
 * a "BPM" label and, once started, a white progress arc that grows clockwise from the top. start
 * runs a countdown in the centre text, then sets isStart and notifies the StartCallback.
 * initTotalNum must run before either setCurrentNum, which throws while the total is unset;
 * progress values go through drawProgress, which adds arc segments to a shared path. setStatus
 * recolours the disc and, for warning or dangerous states, pulses its red channel until the status
 * changes or reset runs.
 */
package cn.quateza.patient.sport.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.common.widget.interf.CircleSeekBarAnimationCallback;
import cn.quateza.patient.sport.common.widget.interf.StartCallback;
import cn.quateza.patient.sport.common.widget.interf.StatusCallback;

import com.torsavel.android.utilslibrary.LogUtils;

import java.math.BigDecimal;

/**
 * 用于展示心率等
 */
public class LandscapeCircleSeekBarView extends View {

    /**
     * 圆盘画笔
     */
    private Paint mPaintCircleStroke, mPaintCircleBPM;
    /**
     * The paints for the ring background and the centre text are created in onSizeChanged, so they
     * are null until the view is first laid out.
     */
    private Paint mPaintCircleStrokeBg;
    private Paint mPaintCircleFillBg;
    private Paint mPaintCircleText;

    /**
     * 圆弧半径，圆心坐标
     */
    private float mCirclePointX, mCirclePointY, radius;
    /**
     * Square of side min(w, h) centred in the view; every progress arc segment is drawn inside it,
     * and its null check stands for "not laid out yet" throughout the class.
     */
    private RectF rect;
    /**
     * 起始角度
     */
    private float mStartAngle = -90;
    /**
     * Holds the progress arc as a series of appended segments, one per drawProgress step; only
     * reset clears it.
     */
    private Path mCirclePath;
    private Path mCircleBgPath;
    /**
     * 圆弧当前角度
     */
    private float sweepAngle;
    /**
     * 圆点与边界偏移量
     */
    private int centerPointOffset = 30;
    /**
     * Drives the animated setCurrentNum sweep; the status pulse uses mValueAnimator instead.
     */
    private ValueAnimator valueAnimator;
    /**
     * Loaded from the app assets when the view is constructed and applied only to the large centre
     * text.
     */
    private Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/BEBAS.TTF");
    /**
     * 默认单位
     */
    private static final int DEFAULT_UNIT = 1000;
    /**
     * 单位 1000
     */
    private int mUnit = DEFAULT_UNIT;
    /**
     * 滑动速率单位 总进度
     */
    private int totalProgress;
    /**
     * 滑动速率单位 当前进度
     */
    private int currentProgress;
    /**
     * 不足一个单位的累计数
     */
    private int perNumPool;
    /**
     * Last non-zero value given to the animated setCurrentNum, kept so progressChangeTask can
     * replay the call after layout.
     */
    long mCurrentProgressNum;
    /**
     * -1 means no total has been set; both setCurrentNum overloads throw while this is zero or
     * less.
     */
    private long mTotalNum = -1;
    private String mCircleText = "";
    /**
     * Last clamped value seen by drawProgress; only the increase since this value is added to
     * perNumPool, so a smaller value adds nothing.
     */
    private long mLastNum;
    private HeartRateStatus lastStatus = HeartRateStatus.NORMAL;
    private ValueAnimator mValueAnimator;
    /**
     * Current pulse value, moving from 1 down to 0.5 on each repeat of the status animator.
     */
    private float mColorAlpha;
    private int normalColor;
    private int inThereColor;
    private int warningColor;
    private int dangeroursColor;
    private int white;
    private int alpha10Black;
    private StatusCallback mStatusCallback;
    private StartCallback mStartCallback;
    private int progressWidth = 0;//进度条bg圆环的宽度
    private int circleTextSize = 0;//圆内部字体尺寸
    private int bpmTextSize = 0;//圆内部bpm字体尺寸

    /**
     * The callback is called from status() only when the status really changes and the text paint
     * already exists.
     */
    public void setStatusCallback(StatusCallback mStatusCallback) {
        this.mStatusCallback = mStatusCallback;
    }

    public LandscapeCircleSeekBarView(Context context) {
        this(context, null);
    }

    public LandscapeCircleSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only sport_circleTextSize is read from XML; when it is absent, circleTextSize stays 0 and
     * onSizeChanged derives it from the view size.
     */
    public LandscapeCircleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LandscapeCircleSeekBarView, defStyleAttr, 0);
        int n = a.getIndexCount();
        try {
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.LandscapeCircleSeekBarView_sport_circleTextSize) {
                    circleTextSize = a.getDimensionPixelSize(i, 0);
                }
            }
        } finally {
            a.recycle();
        }

        normalColor = context.getResources().getColor(R.color.sport_gray_514C52);
        inThereColor = context.getResources().getColor(R.color.sport_green_5EB78B);
        warningColor = context.getResources().getColor(R.color.sport_orange_f07613);
        dangeroursColor = context.getResources().getColor(R.color.sport_orange_e6371a);
        white = context.getResources().getColor(R.color.common_white_color);
        alpha10Black = context.getResources().getColor(R.color.common_alpha_10_black_color);
        // The fill paint is built here rather than in onSizeChanged so that it exists from the
        // start; the other paints wait for a size.
        mPaintCircleFillBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleFillBg.setColor(normalColor);
        mPaintCircleFillBg.setStrokeWidth(1);
        mPaintCircleFillBg.setStyle(Paint.Style.FILL);
        mCirclePath = new Path();
        mCircleBgPath = new Path();
    }

    /**
     * All sizes scale from the shorter side on a 300-unit base. For a 300 px view: ring width 45,
     * centre text 70, BPM text 35, radius 150.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int widthSize = w;
        int heightSize = h;
        widthSize = Math.min(widthSize, heightSize);
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division, so an odd width puts the centre half a pixel to the left.
        mCirclePointX = w / 2;
        mCirclePointY = heightSize / 2;
        radius = widthSize / 2;
        int defWidth = widthSize * 45 / 300;
        progressWidth = defWidth;
        centerPointOffset = widthSize * 8 / 300;
        // Computed only once: a later size change keeps the first derived text size.
        if (circleTextSize == 0) {
            circleTextSize = widthSize * 70 / 300;
        }
        // Half the centre size plus 0.5 and then truncated, which rounds to the nearest pixel: 70
        // gives 35, 71 gives 36.
        bpmTextSize = (int) (circleTextSize / 2 + 0.5f);
        // 圆弧画笔
        mPaintCircleStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleStroke.setColor(white);
        mPaintCircleStroke.setStrokeWidth(defWidth);
        mPaintCircleStroke.setStyle(Paint.Style.STROKE);
        mPaintCircleStrokeBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleStrokeBg.setColor(alpha10Black);
        mPaintCircleStrokeBg.setStrokeWidth(defWidth);
        mPaintCircleStrokeBg.setStyle(Paint.Style.STROKE);
        // 中间文字画笔
        mPaintCircleText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleText.setColor(white);
        mPaintCircleText.setStrokeWidth(4);
        mPaintCircleText.setTextSize(circleTextSize);
        mPaintCircleText.setTypeface(typeface);
        mPaintCircleText.setTextAlign(Paint.Align.CENTER);
        mPaintCircleText.setStyle(Paint.Style.FILL_AND_STROKE);
        // BPM文字画笔
        mPaintCircleBPM = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircleBPM.setColor(white);
        mPaintCircleBPM.setStrokeWidth(1);
        mPaintCircleBPM.setTextSize(bpmTextSize);
        mPaintCircleBPM.setTextAlign(Paint.Align.CENTER);
        mPaintCircleBPM.setStyle(Paint.Style.FILL_AND_STROKE);
        // 圆弧矩形
        rect = new RectF(mCirclePointX - radius, mCirclePointY - radius, mCirclePointX + radius, mCirclePointY + radius);
        // Seeds the progress path with a zero-length arc at the start angle; the path is added to,
        // not reset, on each size change.
        mCirclePath.addArc(rect, mStartAngle, 0);

        //生成灰色背景圆  半径为 半径-画笔宽度/2
        mCircleBgPath.addCircle(mCirclePointX, mCirclePointY, radius - defWidth / 2, Path.Direction.CW);
    }

    private boolean isStart = false;//是否开始


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The two branches draw the same ring, disc and text; only the started branch adds the
        // progress arc.
        if(!isStart){
            //底色灰色
            canvas.drawPath(mCircleBgPath, mPaintCircleStrokeBg);
            //圆内填充底色
            canvas.drawCircle(mCirclePointX, mCirclePointY, radius - progressWidth / 2, mPaintCircleFillBg);
            //圆内部文字
            Paint.FontMetrics fm = mPaintCircleText.getFontMetrics();
            // ascent is negative, so |descent + ascent| approximates the glyph height; a quarter
            // of it nudges the baseline down to centre the number roughly.
            canvas.drawText(mCircleText, mCirclePointX, mCirclePointY + Math.abs(fm.descent + fm.ascent) / 4, mPaintCircleText); // 写字

            // The BPM label sits one glyph height plus 10 px below the centre.
            canvas.drawText("BPM", mCirclePointX, mCirclePointY + (Math.abs(fm.descent + fm.ascent) + 10), mPaintCircleBPM); // 写字

        }else{
            //底色灰色
            canvas.drawPath(mCircleBgPath, mPaintCircleStrokeBg);
            //圆内填充底色
            canvas.drawCircle(mCirclePointX, mCirclePointY, radius - progressWidth / 2, mPaintCircleFillBg);
            //圆内部文字
            Paint.FontMetrics fm = mPaintCircleText.getFontMetrics();
            canvas.drawText(mCircleText, mCirclePointX, mCirclePointY + Math.abs(fm.descent + fm.ascent) / 4, mPaintCircleText); // 写字

            canvas.drawText("BPM", mCirclePointX, mCirclePointY + (Math.abs(fm.descent + fm.ascent) + 10), mPaintCircleBPM); // 写字

            //绘制进度圆环
            canvas.drawPath(mCirclePath, mPaintCircleStroke);

        }
    }

    /**
     * 初始化总数和单位描述
     *
     * @param totalNum    总数
     * @param unitString1 第一个单位描述，为空时保持原值
     * @param unitString2 第二个单位描述，为空时保持原值
     */
    public void initTotalNum(long totalNum, String unitString1, String unitString2) {
        //绘制前初始化值

        int finalUnit = mUnit;
        if (!TextUtils.isEmpty(unitString1)) {
            mUnitString1 = unitString1;
        }
        if (!TextUtils.isEmpty(unitString2)) {
            mUnitString2 = unitString2;
        }

        // Totals below one unit use a unit of 1, so totalProgress is never rounded to 0 for a
        // positive total.
        if (totalNum < mUnit) finalUnit = 1;
        mTotalNum = totalNum;
        // Total divided by the unit and rounded half up: 60000 gives 60 steps, 2500 gives 3, 500
        // (unit 1) gives 500.
        totalProgress = new BigDecimal(mTotalNum).divide(new BigDecimal(finalUnit), 0, BigDecimal.ROUND_HALF_UP).intValue();

        invalidate();

    }

    /**
     * The callback of the latest animated call, reused by progressChangeTask when that call has to
     * be replayed.
     */
    CircleSeekBarAnimationCallback callback;

    public void setCurrentNum(final long currentProgressNum, final CircleSeekBarAnimationCallback callback) {
        setBottomText(currentProgressNum);
        this.callback = callback;
        // A zero value ends at once through the callback, without storing the value or checking
        // the total.
        if (currentProgressNum == 0) {
            callback.onAnimationStop();
            return;
        }
        this.mCurrentProgressNum = currentProgressNum;
        // The value is already stored when this throws, so a later layout retry could still pick
        // it up.
        if (mTotalNum <= 0)
            throw new NullPointerException("TotalNum must have value and greater than zero");
        // Values above the total are clamped, so the sweep never passes the full circle.
        long temp = mCurrentProgressNum > mTotalNum ? mTotalNum : mCurrentProgressNum;
        // Before layout there are no bounds to draw in, so the call is retried every 100 ms via
        // progressChangeTask until onSizeChanged has run.
        if (mCirclePath == null || rect == null) {
            removeCallbacks(progressChangeTask);
            postDelayed(progressChangeTask, 100);
        } else {
            removeCallbacks(progressChangeTask);
            if (mValueAnimator != null && mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }
            final float radio = getSwipeRadio(temp);
            // Animates from 0 to the fraction times 1000 over the fraction times 3000 ms. For
            // total 60000 and current 30000: fraction 0.5, values 0 to 500 over 1500 ms.
            valueAnimator = ValueAnimator.ofFloat(0, radio * 1000);
            valueAnimator.setDuration((long) (radio * 3000));
            valueAnimator.setInterpolator(new AccelerateInterpolator(1));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (Float) animation.getAnimatedValue();
                    LogUtils.d("animatedValue", String.valueOf(animatedValue));
                    if (radio * 1000 > animatedValue) {
                        // Turns the animated value back into a progress amount: 500 * 60000 / 1000
                        // = 30000, which drawProgress then turns into arc steps.
                        int pregress = (int) (animatedValue * mTotalNum / 1000);
                        drawProgress(pregress);
                    } else if (radio * 1000 == animatedValue) {
                        int pregress = (int) (animatedValue * mTotalNum / 1000);
                        drawProgress(pregress);
                        callback.onAnimationStop();
                    } else {
                        callback.onAnimationStop();
                    }

                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 直接设置当前进度，不带动画
     *
     * @param currentProgressNum
     */
    public void setCurrentNum(long currentProgressNum) {
        if (mTotalNum <= 0)
            throw new NullPointerException("TotalNum must have value and greater than zero");
        // The direct path marks the dial as started so onDraw shows the arc without waiting for a
        // countdown.
        isStart = true;
        setBottomText(currentProgressNum);
        drawProgress(currentProgressNum);
    }

    private void setBottomText(long currentProgressNum) {//毫秒
        int alltime = Math.round((currentProgressNum / 1000));//秒
        if (alltime > 0) {
            int minutes = alltime / 60;
            int seconds = alltime % 60;
        }
    }

    /**
     * 设置圆内中间文字
     *
     * @param circleText
     */
    public void setCircleText(String circleText) {
        // Setting text also counts as started; before layout the text is only stored, and the next
        // draw after layout shows it.
        isStart = true;
        this.mCircleText = circleText;
        if (mCirclePath == null || rect == null) {
        } else {
            invalidate();
        }
    }

    private void drawProgress(long currentProgressNum) {//经过总时间 时间毫秒
        // Works on deltas: it clamps to the total, takes the rise since mLastNum and pools it
        // until at least one full unit of 1000 has built up.
        long temp = currentProgressNum > mTotalNum ? mTotalNum : currentProgressNum;
        long sub = temp - mLastNum;
        mLastNum = temp;
        if (sub < 0) sub = 0;
        perNumPool += sub;
        if (perNumPool < mUnit) return;
        // The pool is rounded to whole units half up, so it can go negative. A pool of 1600 moves
        // 2 units and carries -400 into the next call.
        int moveProgress = getMoveProgressNum(perNumPool);
        perNumPool -= (moveProgress * mUnit);
        // The check comes before the increment, so the last accepted step can take currentProgress
        // past totalProgress; every later step is then dropped.
        if (currentProgress > totalProgress) {
            return;
        }
        currentProgress += moveProgress;
        // Each step's share of the full circle, capped at 1. With totalProgress 60 and a move of
        // 2: 0.0333333, a 12 degree sweep.
        double radio = getRadio(moveProgress);
        radio = radio > 1.0 ? 1 : radio;
        if (mCirclePath == null || rect == null) {
        } else {
            sweepAngle = (float) (radio * 360);
            //移到指定得位置
            mCirclePath.addArc(rect, mStartAngle, sweepAngle);
            mStartAngle = mStartAngle + sweepAngle;
            invalidate();
        }
    }

    /**
     * 设置状态变化，传入HeartRateStatus类型值，和闪动时间
     *
     * @param tempS    类型
     * @param duration 闪动特续时间ms
     */
    public void setStatus(final HeartRateStatus tempS, final int duration) {
        isStart = true;
        // status() recolours the disc and returns true when the status has not changed, which
        // makes a repeat call a no-op.
        if (status(tempS)) return;
        if (mCirclePath == null || rect == null) {
        } else {

            // For calm states any pulse is cancelled, and the plain colour already set by status()
            // stays in place.
            if (tempS == HeartRateStatus.NORMAL || tempS == HeartRateStatus.INTHERE) {
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }
                invalidate();
            } else if (tempS == HeartRateStatus.WARNING || tempS == HeartRateStatus.DANGEROURS) {
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }
                // The pulse runs from 1 to 0.5 with no end; duration is the length of one cycle in
                // ms.
                mValueAnimator = ValueAnimator.ofFloat(1f, 0.5f);
                mValueAnimator.setDuration(duration);
                mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mValueAnimator.setInterpolator(new AccelerateInterpolator(1));
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mColorAlpha = (Float) animation.getAnimatedValue();
                        // Above 0.8 the red channel scales by the value; below it, by 1.5 minus
                        // the value. For warning, 0.9 and 0.6 both give about 215 and 0.5 gives
                        // 239; green and blue stay fixed.
                        if (mColorAlpha > 0.8) {
                            if (tempS == HeartRateStatus.WARNING) {
                                mPaintCircleFillBg.setARGB(255, (int) (239f * mColorAlpha), 118, 19);
                            } else {
                                mPaintCircleFillBg.setARGB(255, (int) (230f * mColorAlpha), 55, 26);
                            }
                        } else {
                            if (tempS == HeartRateStatus.WARNING) {
                                mPaintCircleFillBg.setARGB(255, (int) (239f * (1 - mColorAlpha + 0.5f)), 118, 19);
                            } else {
                                mPaintCircleFillBg.setARGB(255, (int) (230f * (1 - mColorAlpha + 0.5f)), 55, 26);
                            }
                        }
                        invalidate();
                    }
                });
                mValueAnimator.start();
            }
        }
    }


    /**
     * Replay task for a setCurrentNum made before layout; it removes itself and replays only when
     * there is a positive value and a callback.
     */
    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            if (mCurrentProgressNum > 0 && callback != null) {
                setCurrentNum(mCurrentProgressNum, callback);
            }
        }
    };

    private boolean status(HeartRateStatus tempS) {
        // Reached only when lastStatus is null, which the field's initial value and reset do not
        // produce.
        if (lastStatus == null) {
            lastStatus = tempS;
        } else if (lastStatus.equals(tempS)) {
            return true;
        }

        // Before layout it returns false without updating lastStatus, so the same status given
        // again later is still applied.
        if (mPaintCircleFillBg == null || mPaintCircleText == null) return false;
        lastStatus = tempS;
        // Each case sets the fill colour and notifies the callback; default covers NORMAL.
        switch (tempS) {
            case INTHERE:
                mPaintCircleFillBg.setColor(inThereColor);
                mPaintCircleText.setColor(white);
                if (mStatusCallback != null)
                    mStatusCallback.onInThere();
                break;
            case WARNING:
                mPaintCircleFillBg.setColor(warningColor);
                mPaintCircleText.setColor(white);
                if (mStatusCallback != null)
                    mStatusCallback.onWarning();
                break;
            case DANGEROURS:
                mPaintCircleFillBg.setColor(dangeroursColor);
                mPaintCircleText.setColor(white);
                if (mStatusCallback != null)
                    mStatusCallback.onDangerours();
                break;
            default:
                mPaintCircleFillBg.setColor(normalColor);
                mPaintCircleText.setColor(white);
                if (mStatusCallback != null)
                    mStatusCallback.onNormal();
                break;
        }
        return false;
    }


    /**
     * 计算移动的进度
     *
     * @param perNumPool
     */
    private int getMoveProgressNum(int perNumPool) {
        // Pool divided by the unit and rounded half up: 1499 gives 1, 1500 gives 2.
        BigDecimal decimal1 = new BigDecimal(mUnit);
        BigDecimal decimal2 = new BigDecimal(perNumPool);
        return decimal2.divide(decimal1, 0, BigDecimal.ROUND_HALF_UP).intValue();
    }


    /**
     * 获取均速滑动比例
     *
     * @param moveProgress
     * @return
     */
    private double getRadio(int moveProgress) {
        // Step count over the total step count, to 7 decimal places; totalProgress is at least 1
        // after initTotalNum with a positive total.
        BigDecimal decimal1 = new BigDecimal(totalProgress);
        BigDecimal decimal2 = new BigDecimal(moveProgress);
        return decimal2.divide(decimal1, 7, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取均速滑动比例
     *
     * @param progress
     * @return
     */
    private float getSwipeRadio(long progress) {
        // Clamped progress over the total, to 7 decimal places, which gives the fraction of the
        // circle the animated sweep covers.
        BigDecimal decimal1 = new BigDecimal(mTotalNum);
        BigDecimal decimal2 = new BigDecimal(progress);
        return decimal2.divide(decimal1, 7, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private String mUnitString1 = "'";
    private String mUnitString2 = "\"";

    //重置
    public void reset() {
        // Puts the arc start back at the top and clears the total, so setCurrentNum throws until
        // initTotalNum is called again. mLastNum, perNumPool, currentProgress and the arc path are
        // cleared as well.
        mCircleText = "";
        lastStatus = HeartRateStatus.NORMAL;
        // Stops the status pulse so it can no longer repaint the disc once the view is reset.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mValueAnimator = null;
        mStartAngle = -90;
        mTotalNum = -1;
        sweepAngle = 0;
        mLastNum = 0;
        perNumPool = 0;
        currentProgress = 0;
        // After clearing, the path is reseeded at the top, matching the reset start angle.
        mCirclePath.reset();
        mCirclePath.addArc(rect, -90, 0);
        // With isStart false, onDraw hides the arc until start finishes or a setter marks the dial
        // as started again.
        isStart = false;
        setStatus(lastStatus, 0);
        invalidate();
    }

    /**
     * 开始准备
     *
     * @param seconds
     */
    public void start(int seconds) {

        // The arc stays hidden while the countdown runs.
        isStart = false;

        //倒计时
        ValueAnimator animator = ValueAnimator.ofInt(seconds, 0);
        animator.setDuration(seconds * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                mCircleText = "" + value;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // When the countdown ends the dial is marked as started, so the arc shows, and the
                // StartCallback is notified.
                isStart = true;
                if (mStartCallback != null)
                    mStartCallback.onStart();
            }
        });
        animator.start();
    }

    /**
     * The StartCallback is called once at the end of each countdown started by start.
     */
    public void setStartCallback(StartCallback callback) {
        this.mStartCallback = callback;
    }
}
