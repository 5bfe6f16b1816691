/*
 * Draws a heart-rate trend chart in three horizontal bands of equal height `interval`. The bands
 * run from top to bottom as targetMax..mMax, then the shaded target range, then 0..targetMin, with
 * the max, target and min labels on the left and five time labels underneath. setData stores the
 * ranges and defers the curve to the next pre-draw pass, where drawLines builds the line path
 * mPath and the fill path mBgPath from the measured width. startAnimation then rebuilds mPath step
 * by step over 1.5 s, and each animation frame triggers onDraw to show the line up to the current
 * point. The gradient fill is drawn only once the animation reaches the full path length.
 */
package com.torsavel.commonlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.R;

import java.util.List;

public class HeartRateTrendView extends View {

  private Paint mTextPaint;
  private Paint mPaint;
  private Paint mLinePaint;
  private Paint clampPaint;
  /**
   * Width used for every right edge; set in onLayout and again from the measured width just before
   * the curve is built.
   */
  private int mWidth;
  /**
   * The fill fades from a translucent colour at the top to fully transparent (0) at the bottom.
   */
  private int[] colors = {Color.parseColor("#CCFF6770"), 0};
  //属性
  private int mTextColor = Color.parseColor("#666973");
  private int mLineColor = Color.parseColor("#E4E5EB");
  private float mTextSize = dip2Px(9);
  private long mTotalTime = 20000;//总共20s
  private int mMin = 0;
  private int mMax = 220;
  private int mTargetMin = 125;
  private int mTargetMax = 145;
  /**
   * Height of each of the three bands, in pixels.
   */
  private float interval = dip2Px(50);
  private Path mPath;

  /**
   * x and y of the animation's current point on the path; onDraw extends the line to it.
   */
  private float[] mCurrentPosition = new float[2];
  /**
   * Set only when an animation frame reaches the full path length; until then the fill is not
   * drawn.
   */
  private boolean isFinish;
  private Path mBgPath;
  /**
   * When true, the target labels and the shaded target band are skipped.
   */
  private boolean noTarget;

  public HeartRateTrendView(Context context) {
    this(context, null);
  }

  public HeartRateTrendView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeartRateTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint() {
    mTextPaint = new Paint();
    mTextPaint.setColor(mTextColor);
    mTextPaint.setTextSize(mTextSize);
    mTextPaint.setAntiAlias(true);

    mPaint = new Paint();
    mPaint.setAntiAlias(true);

    mLinePaint = new Paint();
    mLinePaint.setAntiAlias(true);
    mLinePaint.setStyle(Paint.Style.STROKE);
    mLinePaint.setStrokeWidth(dip2Px(1));
    mLinePaint.setColor(getResources().getColor(R.color.common_color_primary));

    clampPaint = new Paint();
    clampPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    clampPaint.setAntiAlias(true);
    mPath = new Path();
    mBgPath = new Path();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = measure(widthMeasureSpec, true);
    int height = measure(heightMeasureSpec, false);
    setMeasuredDimension(width, height);
  }

  private int measure(int length, boolean isWidth) {
    int mode = MeasureSpec.getMode(length);
    int size = MeasureSpec.getSize(length);
    int val;
    switch (mode) {
      case MeasureSpec.AT_MOST:
        if (isWidth) {
          val = size;
        } else {
          // For AT_MOST height, asks for one and a half font heights, three bands and 10 dp for
          // the time labels, capped at the available size. Every other case takes the given size
          // as it is.
          val = (int) Math.min(size,
              (mTextPaint.descent() - mTextPaint.ascent()) * 3 / 2 + this.interval * 3 + dip2Px(10));
        }
        break;
      default:
        val = size;
    }
    return val;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (changed) {
      mWidth = right - left;
      // The gradient runs from y = 0 to the layout bottom and is rebuilt only when the layout
      // changes.
      Shader shader = new LinearGradient(0, 0, 0, bottom, colors, null, Shader.TileMode.CLAMP);
      clampPaint.setShader(shader);
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();
    //绘制文字和背景
    drawTextAndBackground(canvas);

    //开始画线
    mPath.lineTo(mCurrentPosition[0], mCurrentPosition[1]);
    canvas.drawPath(mPath, mLinePaint);
    if (isFinish) {
      canvas.drawPath(mBgPath, clampPaint);
    }
    //水平文字最后的线
    float mFontHeight = mTextPaint.descent() - mTextPaint.ascent();
    float v = mTextPaint.measureText(mMax + "") + dip2Px(10);

    // The bottom line of the chart uses whatever colour, style and width mPaint was left with by
    // drawTextAndBackground.
    canvas.drawLine(v, mFontHeight / 2 + interval * 3, mWidth,
        mFontHeight / 2 + interval * 3, mPaint);
    canvas.restore();
  }

  private void drawTextAndBackground(Canvas canvas) {
    //绘制横线及竖向文字
    mTextPaint.setTextAlign(Paint.Align.RIGHT);
    float fontHeight = mTextPaint.descent() - mTextPaint.ascent();
    // The width of the max label sets the right edge of every left label and, plus 10 dp, the
    // plot's left edge.
    float width = mTextPaint.measureText(mMax + "");

    //1
    canvas.drawText(mMax + "", width, fontHeight, mTextPaint);
    //2
    if (!noTarget) {
      canvas.drawText(mTargetMax + "", width, fontHeight + interval, mTextPaint);
      canvas.drawText(mTargetMin + "", width, fontHeight + interval * 2, mTextPaint);
    }
    //3
    canvas.drawText(mMin + "", width, fontHeight + interval * 3, mTextPaint);

    //绘制目标区间的浅蓝色背景
    if (!noTarget) {
      // The shaded rectangle covers exactly the middle band, between the two target lines.
      RectF rectF2 = new RectF();
      rectF2.left = width + dip2Px(10);
      rectF2.top = fontHeight / 2 + interval;
      rectF2.right = mWidth;
      rectF2.bottom = fontHeight / 2 + interval * 2;
      mPaint.setStyle(Paint.Style.FILL);
      mPaint.setColor(Color.parseColor("#FFE7F0FE"));
      canvas.drawRect(rectF2, mPaint);
    }

    //4.画目标区间的两条横线
    canvas.drawLine(width + dip2Px(10), fontHeight / 2 + interval, mWidth,
        fontHeight / 2 + interval, mPaint);
    canvas.drawLine(width + dip2Px(10), fontHeight / 2 + interval * 2, mWidth,
        fontHeight / 2 + interval * 2, mPaint);
    //画属于背景的灰色横线
    float v = fontHeight / 2;
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(mLineColor);
    Path path = new Path();
    path.reset();
    path.moveTo(width + dip2Px(10), v);
    path.lineTo(mWidth, v);
    canvas.drawPath(path, mPaint);

    // Takes effect on later drawings with mPaint, including the bottom line in onDraw.
    mPaint.setStrokeWidth(dip2Px(1));
    //5.画底部分计时数字
    drawHorizontalText(canvas, width + dip2Px(10),
        fontHeight * 3 / 2 + this.interval * 3 + dip2Px(6.4f));
  }


  private void drawHorizontalText(Canvas canvas, float offsetX, float offsetY) {
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    // Splits the plot width into five steps and puts a label at the end of each step, so the first
    // label is one step in from the left edge.
    float distance = (mWidth - offsetX) / 5;
    // For example, a total time of 20000 gives 4000, 8000 and so on up to 20000 passed to
    // TimeUtils.secondTransform.
    int min = (int) (mTotalTime / 5);
    for (int i = 0; i < 5; i++) {
      if (i == 4) {
        // The last label is right-aligned so that it ends at the view's edge and stays inside it.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
      }
      canvas.drawText(TimeUtils.secondTransform(min * (i + 1)),
          offsetX + distance * (i + 1), offsetY, mTextPaint);
    }
  }

  public void setData(final List<Integer> data, long totalTime, int max, int min, int
      targetMax, int targetMin, boolean noTarget) {
    mMax = max;
    mMin = min;
    mTargetMax = targetMax;
    mTargetMin = targetMin;
    mTotalTime = totalTime;
    this.noTarget = noTarget;

    // The curve needs the measured width, so it is built on the next pre-draw pass and not here.
    final ViewTreeObserver treeObserver = getViewTreeObserver();
    treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The one-shot listener removes itself; the observer captured here may be dead after
        // reattach, so it removes itself from the current one.
        getViewTreeObserver().removeOnPreDrawListener(this);
        mWidth = getMeasuredWidth();
        drawLines(data);
        // Returning true lets the frame that fired this listener go ahead.
        return true;
      }
    });
  }

  private void drawLines(List<Integer> data) {
    int size = data.size();
    // Holds half the font height, which matches the fontHeight / 2 offset of the band lines in
    // drawTextAndBackground.
    float fontHeight = (mTextPaint.descent() - mTextPaint.ascent()) / 2;

    float startX = mTextPaint.measureText(mMax + "") + dip2Px(10);
    // The step is the plot width divided by the number of values, so the last point sits one step
    // short of the right edge. For example, 300 px and 5 values give 60 px, and the last x is
    // startX + 240.
    float distanceX = (mWidth - (mTextPaint.measureText(mMax + "") + dip2Px(10))) / size;
    float tempY = 0;
    mPath.reset();
    // mBgPath is reset too, so a second setData replaces the old fill.
    mBgPath.reset();
    mBgPath.moveTo(startX, fontHeight + interval * 3);
    for (int i = 0; i < size; i++) {
      int val = data.get(i);
      float tempTY = 0;
      if (val < mTargetMin) {
        // The bottom band scales from 0, not mMin. With a 50 px band, a half font height of 6 and
        // targetMin 125, a value of 100 gives 6 + 150 - 40 = 116.
        tempTY = fontHeight + interval * 3 - interval * val / mTargetMin;
      } else if (val >= mTargetMin && val <= mTargetMax) {
        // With targetMin 125 and targetMax 145, a value of 135 lies halfway up the middle band: 6
        // + 100 - 25 = 81.
        tempTY = fontHeight + interval * 2 - interval * 1f * (val - mTargetMin) / (mTargetMax - mTargetMin);
      } else if (val > mTargetMax) {
        // Values above mMax are clamped, so they land on the top line.
        val = val > mMax ? mMax : val;
        tempTY = fontHeight + interval - interval * 1f * (val - mTargetMax) / (mMax - mTargetMax);
      }

      if (i == 0) {
        tempY = tempTY;
        mPath.moveTo(startX + distanceX * i, tempY);
      } else {
        mPath.lineTo(startX + distanceX * i, tempTY);
      }
      // The fill follows the same vertices as the line, starting from the bottom line at startX.
      mBgPath.lineTo(startX + distanceX * i, tempTY);
    }
    // Closes the fill down to the bottom line at the right edge of the view.
    mBgPath.lineTo(mWidth, fontHeight + interval * 3);
    mBgPath.close();

    startAnimation(startX, tempY);
  }

  public void startAnimation(final float x, final float y) {
    // The path is measured before the reset below, so the animator replays the full curve.
    final PathMeasure pathMeasure = new PathMeasure(mPath, false);
    float length = pathMeasure.getLength();

    ValueAnimator mAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
    mAnimator.setDuration(1500);
    // mPath is emptied so that the animation frames rebuild it from the start.
    mPath.reset();
    mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        pathMeasure.getPosTan(value, mCurrentPosition, null);//存储当前位置的坐标到 mCurrentPosition 数组中
        // On the first frame the path starts at the first data point.
        if (value == 0) {
          mPath.moveTo(x, y);
        }
        // Appends the part of the measured curve from 0 to the current length into mPath, starting
        // with a move.
        pathMeasure.getSegment(0, value, mPath, true);

        // The animator's last value equals the measured length, so this sets the flag that enables
        // the fill.
        if (value == length) {
          isFinish = true;
        }
        invalidate();
      }
    });
    mAnimator.start();
  }


  public int dip2Px(float dp) {
    // Rounds to the nearest pixel: 9 dp at density 2.75 gives 24.75 + 0.5 = 25.25, which truncates
    // to 25.
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }
}
