/*
 * Draws a heart-rate line chart: horizontal reference lines at the dataY values, labelled to the
 * right of the plot area, a vertical axis at the plot's right edge, and a polyline of dataSource
 * filled underneath with a vertical gradient. Both value lists map to pixels through
 * getRectCoordinateY, which scales the value range 0..mMax onto the plot height from getHrHeight.
 * X positions come from maxCount, so point spacing does not depend on how many values were passed
 * in. drawGrid and drawHrWave share the one `path` object and reset it before use, and onDraw
 * always runs the grid first.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

import java.util.LinkedList;
import java.util.List;

public class HeartRateGraphView extends View {

  private int hrColor;                      //心率折线的颜色
  private int hrGridColor;                  //网格折线的颜色
  private int hrTextColor;                  //刻度文字颜色
  private float hrStrokeWidth;              //心率折线粗细
  private float textSize;                   //Y轴的刻度文字的大小
  private float textStart;                  //绘制刻度文字距离图像的距离

  /**
   * Holds its own copy of the values passed to setDatas, so later changes to the caller's list do
   * not reach the chart.
   */
  private LinkedList<Integer> dataSource = new LinkedList<>();
  /**
   * Values that get a reference line and a label; the first entry is drawn as the solid baseline.
   */
  private List<Integer> dataY = ListUtils.newArrayList(0, 70, 140, 210);
  private Paint ecgPaint = new Paint();
  private Paint gridPaint = new Paint();
  private Paint textPaint = new Paint();
  private Paint clampPaint = new Paint();
  private Path path = new Path();
  private Path mBgPath = new Path();
  /**
   * Dashes of 10 px drawn and 10 px skipped, with a phase of 1, used for every reference line
   * except the first.
   */
  private PathEffect effect = new DashPathEffect(new float[]{10,10},1);
  /**
   * Counts gaps between points rather than points: 59 gaps place 60 values from x = 0 to the right
   * edge of the plot.
   */
  private int maxCount = 60 - 1;          //x轴的上限，即显示60条数据
  /**
   * Value that maps to the top of the plot; read as an int attribute and stored as a float.
   */
  private float mMax;                     //Y轴最大值
  /**
   * Stops for the fill gradient, filled in once the styled attributes have been read.
   */
  private int[] colors;

  public HeartRateGraphView(Context context) {
    this(context, null);
  }

  public HeartRateGraphView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeartRateGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.HeartRateGraphView, defStyleAttr, 0);

    hrColor = typedArray.getColor(R.styleable.HeartRateGraphView_heartRateColor, Color.parseColor("#FF6770"));
    hrGridColor = typedArray.getColor(R.styleable.HeartRateGraphView_heartRateGridColor, Color.parseColor("#D8D8D8"));
    hrTextColor = typedArray.getColor(R.styleable.HeartRateGraphView_heartRateTextColor, Color.parseColor("#999999"));
    hrStrokeWidth = typedArray.getDimension(R.styleable.HeartRateGraphView_heartRateStrokeWidth, ViewUtils.dip2px(2));
    float gridStrokeWidth = typedArray
        .getDimension(R.styleable.HeartRateGraphView_heartRateGridStrokeWidth, ViewUtils.dip2px(1));
    textSize = typedArray.getDimension(R.styleable.HeartRateGraphView_heartRateTextSize, ViewUtils.dip2px(10));
    textStart = typedArray.getDimension(R.styleable.HeartRateGraphView_heartRateTextStart, ViewUtils.dip2px(6));
    mMax = typedArray.getInt(R.styleable.HeartRateGraphView_heartRateMax, 210);
    int startColor = typedArray.getColor(R.styleable.HeartRateGraphView_heartRateStartColor, Color.parseColor("#66FF6770"));
    int endColor = typedArray.getColor(R.styleable.HeartRateGraphView_heartRateEndColor, Color.parseColor("#09FF6770"));

    typedArray.recycle();

    // With no positions given, the five colours sit at 0, 0.25, 0.5, 0.75 and 1, so the upper half
    // is solid start colour and the colour blends to the end colour between the halfway and
    // three-quarter marks.
    colors = new int[]{startColor, startColor, startColor, endColor, endColor};

    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setAntiAlias(true);
    gridPaint.setStrokeWidth(gridStrokeWidth);

    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(textSize);
    textPaint.setColor(hrTextColor);

    ecgPaint.setStyle(Paint.Style.STROKE);
    ecgPaint.setStrokeWidth(hrStrokeWidth);
    ecgPaint.setAntiAlias(true);
    ecgPaint.setColor(hrColor);

    clampPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    clampPaint.setAntiAlias(true);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (changed) {
      // The gradient runs from y = 0 to the bottom passed to onLayout and is built only when the
      // layout changes.
      Shader shader = new LinearGradient(0, 0, 0, bottom, colors, null, Shader.TileMode.CLAMP);
      clampPaint.setShader(shader);
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //绘制网格
    drawGrid(canvas);
    //绘制心率折线
    if (!dataSource.isEmpty() && getWidth() != 0 && getHeight() != 0) {
      drawHrWave(canvas);
    }
  }

  private void drawGrid(Canvas canvas) {

    for (int i = 0; i < dataY.size(); i++) {
      float y = getRectCoordinateY(dataY.get(i));

      path.reset();
      path.moveTo(0, y);
      path.lineTo(getHrWidth(), y);
      if (i != 0) {
        gridPaint.setColor(hrGridColor);
        gridPaint.setPathEffect(effect);
      } else {
        gridPaint.setColor(hrTextColor);
        gridPaint.setPathEffect(null);
      }
      canvas.drawPath(path, gridPaint);
      // Each label sits past the plot's right edge by textStart and is shifted down by about half
      // the text size so it lines up with its line.
      canvas.drawText(String.valueOf(dataY.get(i)), getHrWidth() + textStart,
          y + textSize / 2 - 2, textPaint);
    }

    //y轴
    path.reset();
    // The vertical axis spans from the y of value mMax (textSize/2) to just below the y of value
    // 0.
    path.moveTo(getHrWidth(), textSize / 2 - 2);
    path.lineTo(getHrWidth(), getHrHeight() + textSize / 2);
    gridPaint.setPathEffect(null);
    gridPaint.setColor(hrTextColor);
    canvas.drawPath(path, gridPaint);
  }

  private float getHrWidth() {
    // Leaves room on the right of width textStart plus three text sizes for the labels, enough for
    // about three digits.
    return getWidth() - textSize * 3 - textStart;
  }

  private float getHrHeight() {
    // Leaves one text size plus 2 px, so the top and bottom labels, each centred on their line,
    // fit inside the view.
    return getHeight() - textSize - 2;
  }

  private void drawHrWave(Canvas canvas) {

    // For example, a 590 px plot with maxCount 59 gives 10 px between neighbouring points.
    float factorX = getHrWidth() / maxCount;
    path.reset();
    mBgPath.reset();
    // The fill starts at the left end of the zero line, raised by half the stroke width.
    mBgPath.moveTo(0, getHrHeight() + textSize / 2 - hrStrokeWidth / 2);
    float x = 0;
    for (int i = 0; i < dataSource.size(); i++) {
      float y = getRectCoordinateY(dataSource.get(i));
      if (i == 0) {
        path.moveTo(x, y);
      } else {
        x = x + factorX;
        path.lineTo(x, y);
      }
      // Each fill vertex is moved down by the stroke width minus 4 px from the line point.
      mBgPath.lineTo(x, y + hrStrokeWidth - 4);
    }
    mBgPath.lineTo(x, getHrHeight() + textSize / 2 - hrStrokeWidth / 2);
    mBgPath.close();
    canvas.drawPath(path, ecgPaint);
    canvas.drawPath(mBgPath, clampPaint);
  }

  private float getRectCoordinateY(int data) {
    // Y轴刻度，即每单位心率值对应的像素高度
    float factorY = getHrHeight() / mMax;
    // Value 0 lands at hrHeight + textSize/2 and value mMax at textSize/2. With a 200 px height, a
    // 20 px text size and mMax 210, hrHeight is 178, so value 105 gives 178 - 89 + 10 = 99.
    return getHrHeight() - data * factorY + textSize / 2;
  }

  public void setDataY(List<Integer> dataY) {
    if (ListUtils.isNotEmpty(dataY)) {
      // Stores the caller's list itself, not a copy. An empty list is ignored, so the old lines
      // stay.
      this.dataY = dataY;
      invalidate();
    }
  }

  public void setDatas(List<Integer> datas) {
    dataSource.clear();
    // Replaces the whole series and then asks for a redraw.
    dataSource.addAll(datas);
    invalidate();
  }

  public void setMax(int max) {
    if (maxCount > 0) {
      mMax = max;
      invalidate();
    }
  }

  public void setMaxCount(int max) {
    // Values of 1 or less are ignored, which keeps maxCount at 1 or more so the division in
    // drawHrWave stays finite; 60 gives 59 gaps.
    if (max > 1) {
      maxCount = max - 1;
      invalidate();
    }
  }
}
