/*
 * Draws a flat horizontal progress bar. A translucent background spans the full width, and a
 * filled part is sized by mCurrentTime divided by mTotalTime. The fill is green while it is
 * narrower than the view and red once it reaches or passes the full width. The setters store new
 * times and call invalidate, so onDraw recomputes the fill width from the current width on each
 * pass. One Paint and the Rect objects are shared and reused across draws.
 */
package cn.quateza.patient.sport.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ExerciseProgressBar extends View {
    private static final String BGCOLOR = "#33000000";
    private static final String NORMALPROGRESSCOLOR = "#5EB78B";
    private static final String MAXPROGRESSCOLOR = "#FF6770";
    //进度条高度
    private int progressHeight = dipToPx(10);
    //箭头图片宽度
    private int angleWidth = dipToPx(14);
    //角标和最左边最小距离的margin
    private int minAngleMargin = angleWidth;
    //上方时间文字与要上进度的最小margin
    private int minTimeTextMargin = dipToPx(20);
    /**
     * mCurrentTime and mTotalTime only matter as a ratio, so they must share a unit.
     */
    private int mCurrentTime = 0;
    private int mTodayGoalTime = 15;
    private int mTotalTime = 60;
    /**
     * Field initializers run before layout, when getWidth() is 0, so this starts at 0 and gets its
     * real value in initHeight.
     */
    float currentProgressWidth = (float) getWidth() / mTotalTime * mCurrentTime;
    private float anglePostion;
    private Rect goalPosRect;
    private Rect bgRect;
    private Rect progressRect;
    private Paint mPaint;

    public ExerciseProgressBar(Context context) {
        this(context, null);
    }

    public ExerciseProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        bgRect = new Rect();
        goalPosRect = new Rect();
        progressRect = new Rect();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size chosen by super.onMeasure with the values from measure.
        setMeasuredDimension(measure(widthMeasureSpec, true),
                measure(heightMeasureSpec, false));
    }

    /**
     * In EXACTLY mode the spec size is used. Otherwise width still takes the spec size, and height
     * falls back to progressHeight (10dp), so a wrap_content height gives a 10dp bar.
     */
    private int measure(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = val;
        } else {
            result = isWidth ? val : progressHeight;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //计算当前进度宽度
        initHeight();
        //绘制进度条背景
        drawProgressBg(canvas);
        //绘制当前达成进度
        drawCurrentProgress(canvas);

    }

    private void initHeight() {
        // Float division keeps fractions: width 600, total 60 and current 15 give 600/60*15 =
        // 150px. There is no clamp, so a current time above the total gives a width past
        // getWidth().
        currentProgressWidth = (float) getWidth() / mTotalTime * mCurrentTime;

    }

    private void drawProgressBg(Canvas canvas) {
        bgRect.left = 0;
        bgRect.right = getWidth();
        bgRect.top = 0;

        // The bottom edge is progressHeight, not getHeight(), so a taller exact height leaves the
        // bar at the top.
        bgRect.bottom = progressHeight;
        mPaint.setColor(Color.parseColor(BGCOLOR));
        canvas.drawRect(bgRect, mPaint);
    }

    private void drawCurrentProgress(Canvas canvas) {
        progressRect.left = 0;
        progressRect.right = (int) (currentProgressWidth);
        progressRect.top = 0;
        progressRect.bottom = progressHeight;
        // The colour must be set again here because the same Paint was just coloured for the
        // background.
        setTempBgColors();
        canvas.drawRect(progressRect, mPaint);
    }


    private void setTempBgColors() {
        // Width 600, total 60 and current 60 give exactly 600, which is not less than the width,
        // so the bar turns red.
        if (currentProgressWidth < getWidth()) {
            mPaint.setColor(Color.parseColor(NORMALPROGRESSCOLOR));
        } else {
            mPaint.setColor(Color.parseColor(MAXPROGRESSCOLOR));
        }
    }

    /**
     * Non-positive values are ignored, which keeps the divisor in initHeight positive. The long
     * arguments are truncated to int.
     */
    public void setTotalAndGoalTime(long totalTime, long goalTime) {
        if (totalTime > 0 && goalTime > 0) {
            mTotalTime = (int) totalTime;
            mTodayGoalTime = (int) goalTime;
            invalidate();
        }
    }


    public void setTotalProgress(long total) {
        if (total > 0) {
            mTotalTime = (int) total;
            invalidate();
        }
    }

    /**
     * No range check is made, so a negative time gives a negative right edge and an empty fill.
     */
    public void setCurrentTime(long currentTime) {
        mCurrentTime = (int) currentTime;
        invalidate();
    }

    /**
     * Adds 0.5 away from zero before truncating, which rounds to the nearest pixel: 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28px.
     */
    private int dipToPx(float dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }


}
