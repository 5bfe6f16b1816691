/*
 * Draws a horizontally scrollable line chart of numeric scores against timestamps, with dashed
 * horizontal grid lines and vertical-axis labels in a fixed left margin. setData stores the values
 * and sets isFirst, so the next onDraw computes where the rightmost point sits and how far the
 * chart may be dragged. onTouchEvent shifts that anchor xInit within those bounds, and every draw
 * runs drawLine, drawX and drawVerticalText in that order. Point i is drawn one xInterval left of
 * point i-1, so the first score is the rightmost point. Its height is mapped through the first,
 * second and last vertical labels.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torsavel.android.utilslibrary.StringUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:折线图
 */
public class LineCartView extends View {

    private Paint mDottedPaint;//点线画笔
    private Paint mBrokenPaint;//折线画笔

    private Path mBrokenPath;//折线Path

    private Paint mScorePointPaint;// 图表上面的点画笔

    private Paint mScorePaint;//分数画笔
    private Paint mVerticalTextPaint;//竖轴文字画笔
    private Paint mBottomTextPaint;//底部横轴文字画笔

    private float startX;
    private float startY;

    /**
     * Score strings, one per point; index 0 is drawn rightmost.
     */
    private List<String> mData = new ArrayList();
    /**
     * Date part ("MM-dd") of each timestamp, drawn 11dp above the bottom edge; kept the same
     * length as mData by setData.
     */
    private List<String> mBottomData = new ArrayList();
    /**
     * Time part ("HH:mm") of each timestamp, drawn 2dp above the bottom edge.
     */
    private List<String> mBottomSecondData = new ArrayList();
    /**
     * Vertical labels stored top-first: index 0 is the top grid line and the last entry is the
     * bottom one; getYValue parses them as numbers.
     */
    private List<String> mVerticalData = new ArrayList();
    private int mVerticalTextColor = 0xff333333;
    private int mBottomTextColor = 0xff333333;
    private int mBottomHintColor = 0xff333333;
    private float mVerticalTextSize = 9;
    private float mBottomTextSize = 10;
    private float mVerticalHintSize = 10;
    private float mBottomHintSize = 8;
    private float mScoreTextSize = 7;
    private float mScoreLineHeight = 1;
    private float mPointSize = 3;
    private int mDottedLineColor = 0xffebebeb;
    private float mDottedLineHeight = 1;
    /**
     * Read from attributes but not used by any drawing code here.
     */
    private float mDottedRightCoordinate = 20;
    /**
     * Width in dp of the left margin: grid lines start here, and drawVerticalText paints it over
     * with mLeftPaint.
     */
    private float mdottedCoordinate = 20;
    /**
     * Horizontal gap in dp between neighbouring points.
     */
    private float xInterval = 22;//x间距
    private float yInterval = 10;//y间距
    private Paint mLeftPaint;
    private float viewHeight;
    private float viewWidth;
    /**
     * Set by setData so that the next onDraw recomputes layout and theme colours once; cleared by
     * that draw.
     */
    private boolean isFirst;
    private Paint mBottomSecondTextPaint;

    public static enum ViewTheme {
        /*正常颜色，用于放在白色或者灰色环境下*/
        NORMAL,
        /** 白色颜色，一般用于其他背景颜色下 */
        WHITE
    }

    private ViewTheme theme = ViewTheme.NORMAL;

    public LineCartView(Context context) {
        this(context, null);
    }

    public LineCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Dimension attributes come back in pixels and are divided by density to store dp, since every
     * drawing path converts again with dipToPx. Defaults are multiplied by density first, so an
     * unset attribute round-trips to its dp default, e.g. 22dp at density 2 is 44px and divided
     * back to 22.
     */
    private void initConfig(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlurLineCartView, defStyleAttr, 0);
        float density = context.getResources().getDisplayMetrics().density;
        mVerticalTextColor = a.getColor(R.styleable.BlurLineCartView_blur_verticalTextColor, mVerticalTextColor);
        mVerticalTextSize = a.getDimension(R.styleable.BlurLineCartView_blur_verticalTextSize, mVerticalTextSize * density) / density;
        mVerticalHintSize = a.getDimension(R.styleable.BlurLineCartView_blur_verticalHintSize, mVerticalHintSize);

        mBottomTextColor = a.getColor(R.styleable.BlurLineCartView_blur_bottomTextColor, mBottomTextColor);
        mBottomTextSize = a.getDimension(R.styleable.BlurLineCartView_blur_lineBottomTextSize, mBottomTextSize * density) / density;

        mBottomHintColor = a.getColor(R.styleable.BlurLineCartView_blur_bottomHintColor, mBottomHintColor);
        mBottomHintSize = a.getDimension(R.styleable.BlurLineCartView_blur_bottomHintSize, mBottomHintSize);

        mPointSize = a.getDimension(R.styleable.BlurLineCartView_blur_scorePointSize, mPointSize * density) / density;

        mScoreTextSize = a.getDimension(R.styleable.BlurLineCartView_blur_scoreTextSize, mScoreTextSize * density) / density;

        mDottedLineColor = a.getColor(R.styleable.BlurLineCartView_blur_dottedLineColor, mDottedLineColor);
        mDottedLineHeight = a.getDimension(R.styleable.BlurLineCartView_blur_dottedLineHeight, mDottedLineHeight * density) / density;

        mdottedCoordinate = a.getDimension(R.styleable.BlurLineCartView_blur_dottedCoordinate, mdottedCoordinate * density) / density;

        mDottedRightCoordinate = a.getDimension(R.styleable.BlurLineCartView_blur_dottedRightCoordinate, mDottedRightCoordinate * density) / density;

        xInterval = a.getDimension(R.styleable.BlurLineCartView_blur_xInterval, xInterval * density) / density;
        yInterval = a.getDimension(R.styleable.BlurLineCartView_blur_yInterval, yInterval * density) / density;

        a.recycle();
    }

    //初始化画笔
    private void init() {
        // 点线
        mDottedPaint = new Paint();
        mDottedPaint.setColor(mDottedLineColor);
        mDottedPaint.setAntiAlias(true);
        mDottedPaint.setTextAlign(Paint.Align.CENTER);
        mDottedPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
        mDottedPaint.setStrokeCap(Paint.Cap.ROUND);
        mDottedPaint.setStrokeWidth(dipToPx(mDottedLineHeight));

        //折线
        mBrokenPaint = new Paint();
        mBrokenPaint.setStrokeWidth(dipToPx(mScoreLineHeight));
        mBrokenPaint.setStrokeCap(Paint.Cap.SQUARE);
        mBrokenPaint.setAntiAlias(true);
        mBrokenPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心

        //折线上的点
        mScorePointPaint = new Paint();
        mScorePointPaint.setAntiAlias(true);
        mScorePointPaint.setStyle(Paint.Style.FILL);
        // Stroke width does not affect a FILL circle; the dot radius comes from mPointSize in
        // drawX.
        mScorePointPaint.setStrokeWidth(mPointSize);

        mLeftPaint = new Paint();
        mLeftPaint.setAntiAlias(true);
        mLeftPaint.setStyle(Paint.Style.FILL);

        mBrokenPath = new Path();
        mVerticalTextPaint = initTextPaint(mVerticalTextColor, mVerticalTextSize);
        mVerticalTextPaint.setTextAlign(Paint.Align.LEFT); //文字居左
        mBottomTextPaint = initTextPaint(mBottomTextColor, mBottomTextSize);
        mScorePaint = initTextPaint(0xff000000, mScoreTextSize);

        mBottomSecondTextPaint = new Paint();
        // The time row always uses 7dp; no attribute sets it.
        mBottomSecondTextPaint.setTextSize(dipToPx(7F));
        mBottomSecondTextPaint.setAntiAlias(true);
        mBottomSecondTextPaint.setStyle(Paint.Style.FILL);
        mBottomSecondTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private Paint initTextPaint(int textColor, float textSize) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dipToPx(textSize));
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is computed on the first draw after setData because getWidth and the data are
        // both known only by then.
        if (isFirst) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            int size = mData.size() - 1;
            float itemWidth = dipToPx(xInterval);
            // Span in pixels from the first to the last point. With density 2 and xInterval 22,
            // five points give 44 * 4 = 176.
            float v = itemWidth * size;
            // Sample text used only to measure a typical date label width, reserved so the
            // leftmost label is not cut off by the margin.
            String dateText = "12/23";
            float dateWidth = mBottomTextPaint.measureText(dateText);
            float mLargestX = viewWidth - dipToPx(mdottedCoordinate) - dateWidth;
            // If everything fits, the chart is fixed: e.g. width 400, margin 40px and date width
            // 30 give mLargestX 330, and span 176 yields xInit 246, placing points at 246, 202,
            // 158, 114 and 70. Otherwise the rightmost point starts at viewWidth - dateWidth, and
            // dragging right may move it up to where the leftmost point clears the margin.
            if (v <= mLargestX) {
                xInit = dipToPx(mdottedCoordinate) + v + dateWidth;
                maxXinit = xInit;
                minXinit = xInit;
            } else {
                xInit = mLargestX + dipToPx(mdottedCoordinate);
                minXinit = xInit;
                maxXinit = dipToPx(mdottedCoordinate) + v + dateWidth;
            }
            // Theme colours overwrite the colours read from attributes, and a theme set later
            // takes effect only on the next draw after setData.
            setThemePaint();
            isFirst = false;
        }
        // Order matters: drawLine and drawX share mBrokenPath, and drawX resets it first.
        // drawVerticalText runs last so its margin rectangle hides points scrolled under the
        // labels and the labels stay on top.
        drawLine(canvas);
        drawX(canvas);
        drawVerticalText(canvas);
    }

    private float maxXinit;
    private float minXinit;
    private float xInit;
    private float startXinit;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /*按下时禁止父控件拦截，由自身处理事件*/
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = event.getX();
                startY = event.getY();
                // Dragging is relative: the new anchor is the anchor at touch-down plus the total
                // horizontal movement.
                startXinit = xInit;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float x = event.getX();
                float diffX = x - startX;
                float diffY = y - startY;
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    /*竖着滑，允许父级拦截*/
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                if (Math.abs(diffX) < dipToPx(8)) {
                    /*横向移动距离过小，允许父级拦截*/
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                // Clamping keeps xInit within [minXinit, maxXinit]; when all points fit, both
                // bounds are equal and the chart cannot move.
                if (startXinit + diffX >= maxXinit) {
                    xInit = maxXinit;
                } else if (startXinit + diffX <= minXinit) {
                    xInit = minXinit;
                } else {
                    xInit = (int) (startXinit + diffX);
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Builds the score polyline from the same x positions used for the dots, value text and two
     * rows of date labels, then strokes it once after the loop. Each list is indexed by i, so it
     * needs mBottomData and mBottomSecondData at least as long as mData.
     */
    private void drawX(Canvas canvas) {
        mBrokenPath.reset();
        for (int i = 0; i < mData.size(); i++) {

            float x = xInit - dipToPx(xInterval) * i;
            float y = viewHeight;
            if (i == 0) {
                mBrokenPath.moveTo(x, getYValue(mData.get(i)));//移动起点
            } else {
                mBrokenPath.lineTo(x, getYValue(mData.get(i)));//画线
            }
            String bottomText = mBottomData.get(i);

            String scoreText = mData.get(i);
            canvas.drawCircle(x, getYValue(mData.get(i)), dipToPx(mPointSize), mScorePointPaint);
            // Value text sits above the dot, offset by (mScoreTextSize - 2) dp.
            canvas.drawText(scoreText, x, getYValue(mData.get(i)) - dipToPx(mScoreTextSize - 2), mScorePaint);
            //底部横轴文字
            canvas.drawText(bottomText, x, y - dipToPx(11), mBottomTextPaint);
            canvas.drawText(mBottomSecondData.get(i), x, y - dipToPx(2), mBottomSecondTextPaint);
        }
        canvas.drawPath(mBrokenPath, mBrokenPaint);
    }

    private void setThemePaint() {
        if (theme == ViewTheme.NORMAL) {
            mScorePointPaint.setColor(Color.parseColor("#ff6770"));
            mScorePaint.setColor(Color.parseColor("#ff6770"));
            mBrokenPaint.setColor(Color.parseColor("#ff6770"));
            mDottedPaint.setColor(Color.parseColor("#ebebeb"));
            mVerticalTextPaint.setColor(Color.parseColor("#333333"));
            mBottomTextPaint.setColor(Color.parseColor("#333333"));
            mLeftPaint.setColor(Color.WHITE);
            mBottomSecondTextPaint.setColor(Color.parseColor("#999999"));
        } else {
            mDottedPaint.setColor(Color.WHITE);
            mScorePaint.setColor(Color.WHITE);
            mScorePointPaint.setColor(Color.WHITE);
            mBrokenPaint.setColor(Color.WHITE);
            mVerticalTextPaint.setColor(Color.WHITE);
            mBottomTextPaint.setColor(Color.WHITE);
            mBottomSecondTextPaint.setColor(Color.WHITE);
            mLeftPaint.setColor(Color.parseColor("#ff6770"));
        }
    }

    /**
     * Fills the left margin from the top to the bottom of the view with the theme's margin colour,
     * covering anything scrolled into it.
     */
    private void intercept(Canvas canvas) {
        mLeftPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawRect(new RectF(0, 0, dipToPx(mdottedCoordinate), viewHeight), mLeftPaint);
    }

    // 绘制竖坐标轴值
    private void drawVerticalText(Canvas canvas) {
        intercept(canvas);
        if (mVerticalData != null && !mVerticalData.isEmpty()) {
            // Labels sit at 20%, 50%, 80%… of the height, 30% apart; with three labels these are
            // the same rows that getYValue maps to.
            float Base = viewHeight * 0.2f;
            // 绘制竖坐标
            for (int index = 0; index < mVerticalData.size(); index++) {
                float h = Base + index * viewHeight * 0.3f;
                String hText = mVerticalData.get(index) + "";
                // Drawn at x = 0 with left alignment, inside the margin that intercept has just
                // painted.
                canvas.drawText(hText, 0, h, mVerticalTextPaint);
            }
        }
    }

    // 绘制图中的点虚线
    private void drawLine(Canvas canvas) {
        if (mVerticalData != null && !mVerticalData.isEmpty()) {
            float Base = viewHeight * 0.2f;
            // 绘制横线
            for (int index = 0; index < mVerticalData.size(); index++) {
                float h = Base + index * viewHeight * 0.3f;
                // Lines are lifted by half the vertical text size so they line up with the label
                // text rather than its baseline; getYValue applies the same offset.
                drawDottedLine(canvas, dipToPx(mdottedCoordinate), h - dipToPx(mVerticalTextSize) / 2, viewWidth, h - dipToPx(mVerticalTextSize) / 2);
            }
        }
    }

    /**
     * 获取Y轴坐标位置
     *
     * @param strValue
     * @return
     */
    private float getYValue(String strValue) {
        // Piecewise-linear mapping: values between the second label (b2) and the top label (b0)
        // span 50% to 20% of the height, and values between the last label (b1) and b2 span 80% to
        // 50%. Labels 100, 50 and 0 with height 300 put 75 at 150 - 45 = 105, minus the half-text
        // offset. At least two labels are needed, and any label that is not numeric throws
        // NumberFormatException.
        int num = mVerticalData.size();
        float b0 = Float.parseFloat(mVerticalData.get(0));
        float b1 = Float.parseFloat(mVerticalData.get(num - 1));
        float b2 = Float.parseFloat(mVerticalData.get(1));
        float value;
        // Strings without a dot are parsed as integers, so "1e3" or a non-numeric score throws
        // here.
        if (strValue.contains(".")) {
            value = Float.parseFloat(strValue);
        } else {
            value = Integer.parseInt(strValue);
        }

        // 控制取值范围
        if (value > b0) {
            value = b0;
        } else if (value < b1) {
            value = b1;
        }
        if (b2 < value && value <= b0) {
            return viewHeight * 0.5f - dipToPx(mVerticalTextSize) / 2 - ((value - b2) / (b0 - b2)) * 0.3f * viewHeight;
        } else {
            return viewHeight * 0.8f - dipToPx(mVerticalTextSize) / 2 - ((value - b1) / (b2 - b1)) * 0.3f * viewHeight;
        }
    }

    /**
     * 画点虚线：水平虚线
     *
     * @param canvas
     * @param x0     起点x轴坐标
     * @param y0     起点y轴坐标
     * @param x1     终点x轴坐标
     * @param y1     终点y轴坐标
     */
    private void drawDottedLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        // Dashes are 5px on and 8px off, starting 4px into the pattern.
        mDottedPaint.setPathEffect(new DashPathEffect(new float[]{5, 8}, 4));
        // Reuses mBrokenPath, which is safe only because drawX resets it before building the score
        // line.
        mBrokenPath.reset();
        mBrokenPath.moveTo(x0, y0);
        mBrokenPath.lineTo(x1, y1);
        canvas.drawPath(mBrokenPath, mDottedPaint);
    }

    /**
     * dp转px
     *
     * @param dip
     * @return
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero, e.g. 22dp at density 2.75 is 60.5, which becomes 61.
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * verticalData is given bottom-to-top and stored reversed; each timestamp is split at the
     * space of "MM-dd HH:mm" into the date and time rows. Decimal scores are reformatted with the
     * "0.00" pattern and others are kept as given. Mismatched score and timestamp counts throw
     * before any state changes.
     */
    public void setData(List<String> verticalData, List<String> scoreData, List<Long> bottomData) {
        if (scoreData.size() != bottomData.size()) {
            throw new IllegalArgumentException("浮点数据个数必须等于底部数据个数");
        }
        if (!mVerticalData.isEmpty()) {
            mVerticalData.clear();
        }
        for (int i = verticalData.size() - 1; i >= 0; i--)
            mVerticalData.add(verticalData.get(i));
        mBottomSecondData.clear();
        mBottomData.clear();
        mData.clear();
        for (Long dateTime : bottomData) {
            String format = TimeUtils.format(dateTime, "MM-dd HH:mm");
            String[] split = format.split(" ");
            mBottomData.add(split[0]);
            mBottomSecondData.add(split[1]);
        }
        for (String value : scoreData) {
            if (value.contains(".")) {
                double doubleValue = Double.parseDouble(value);
                mData.add(StringUtils.doubleString(doubleValue, "0.00"));
            } else {
                mData.add(value);
            }
        }
        isFirst = true;
        invalidate();
    }

    /**
     * Does not redraw; the theme is applied on the first draw after the next setData.
     */
    public LineCartView setViewTheme(ViewTheme theme) {
        this.theme = theme;
        return this;
    }
}
