/*
 * Line chart of records over time. setData copies the records and sorts them oldest first,
 * setNormalValueRange stores the shaded ranges, and setPattern sets the number format; each setter
 * requests a redraw. onDraw scans the values and ranges for the vertical scale and pads it. It
 * then draws the shaded ranges, dashed grid lines with labels, one line per value index across the
 * records, dots coloured by each value's status, and a date under each record. Line n is built
 * from the n-th value of every record that has one.
 */
package com.torsavel.commonlib.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 指标记录折线图：按时间从左到右，每项值一条线，正常范围用底色标出，点的颜色取值的状态颜色
 */
public class IndexLineCartView extends View {

    /**
     * Number of intervals on the value axis; the grid loop draws Y_LINES + 1 lines, which is 6.
     */
    private static final int Y_LINES = 5;

    private final List<IndexLineMode> data = new ArrayList<>();
    private final List<IndexRangeEntity> ranges = new ArrayList<>();
    /**
     * Format for the value labels and the left-margin measurement. The default shows whole numbers
     * until setPattern replaces it.
     */
    private DecimalFormat format = new DecimalFormat("0");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] lineColors;

    public IndexLineCartView(Context context) {
        this(context, null);
    }

    public IndexLineCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(ViewUtils.dip2px(context, 10));
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_color_text_unimportance));
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setStrokeWidth(1);
        dottedPaint.setColor(ContextCompat.getColor(context, R.color.common_color_division_line));
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ViewUtils.dip2px(context, 1.5f));
        lineColors = new int[]{ContextCompat.getColor(context, R.color.common_color_primary),
                ContextCompat.getColor(context, R.color.common_color_5ADDAF)};
    }

    /**
     * @param pattern 数值的小数格式，如 "0.0"
     */
    public void setPattern(String pattern) {
        // A null or empty pattern keeps the current format but still redraws.
        if (!TextUtils.isEmpty(pattern)) {
            format = new DecimalFormat(pattern);
        }
        invalidate();
    }

    public void setNormalValueRange(List<IndexRangeEntity> list) {
        // The entries are copied into the view's own list. A null list clears the ranges.
        ranges.clear();
        if (list != null) {
            ranges.addAll(list);
        }
        invalidate();
    }

    public void setData(List<? extends IndexLineMode> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Records arrive newest first; the chart reads from the oldest on the left.
        Collections.sort(data, (o1, o2) -> Long.compare(o1.getRecordTime(), o2.getRecordTime()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // min starts at Float.MAX_VALUE so the first real value replaces it. Null value lists and
        // null values are skipped.
        float max = 0;
        float min = Float.MAX_VALUE;
        for (IndexLineMode mode : data) {
            if (mode.getValues() == null) continue;
            for (Float value : mode.getValues()) {
                if (value == null) continue;
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
        }
        for (IndexRangeEntity range : ranges) {
            max = Math.max(max, range.maxValue);
            min = Math.min(min, range.minValue);
        }
        // With no values and no ranges, min stays at Float.MAX_VALUE and is reset to 0 here. The
        // scale then becomes 0 to 0.1 below.
        if (min == Float.MAX_VALUE || min > max) {
            min = 0;
        }
        // A little room above and below keeps the top and bottom points inside the chart.
        float span = Math.max(max - min, 1);
        // The lower edge never goes below 0. For example, values 60 to 80 give span 20 and a scale
        // of 58 to 82, while values 1 to 5 give span 4 and a scale of 0.6 to 5.4. A span of at
        // least 1 keeps max above min, which toY divides by.
        max += span * 0.1f;
        min = Math.max(0, min - span * 0.1f);

        float textHeight = textPaint.getTextSize();
        // The left margin is wide enough for the label of the top value plus 8dp, because the
        // value labels are drawn from x = 0.
        float left = textPaint.measureText(format.format(max)) + ViewUtils.dip2px(getContext(), 8);
        float top = textHeight;
        float right = getWidth() - ViewUtils.dip2px(getContext(), 12);
        // Two text heights are left below the plot for the date row.
        float bottom = getHeight() - textHeight * 2;

        for (IndexRangeEntity range : ranges) {
            rangePaint.setColor(range.color);
            float rangeTop = toY(range.maxValue, min, max, top, bottom);
            float rangeBottom = toY(range.minValue, min, max, top, bottom);
            // At least 2px tall, so a range whose min equals its max still shows as a thin band.
            canvas.drawRect(left, rangeTop, right, Math.max(rangeBottom, rangeTop + 2), rangePaint);
            if (!TextUtils.isEmpty(range.name)) {
                rangePaint.setColor(range.nameBgColor);
                float nameWidth = textPaint.measureText(range.name);
                // The range name sits on its own background in the top-right corner of its band.
                canvas.drawRect(right - nameWidth - 8, rangeTop, right, rangeTop + textHeight + 4, rangePaint);
                canvas.drawText(range.name, right - nameWidth - 4, rangeTop + textHeight, textPaint);
            }
        }

        for (int i = 0; i <= Y_LINES; i++) {
            float value = min + (max - min) * i / Y_LINES;
            float y = toY(value, min, max, top, bottom);
            Path path = new Path();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, dottedPaint);
            // Moving the baseline down by a third of the text height roughly centres each label on
            // its grid line.
            canvas.drawText(format.format(value), 0, y + textHeight / 3, textPaint);
        }

        if (data.isEmpty()) {
            return;
        }
        // Points are spread with a 12dp inset on each side. For example, if left to right is 300px
        // and 24dp is 48px, 5 records give a step of 252 / 4 = 63. A single record gets step 0 and
        // is centred.
        float step = data.size() > 1 ? (right - left - ViewUtils.dip2px(getContext(), 24)) / (data.size() - 1) : 0;
        float startX = data.size() > 1 ? left + ViewUtils.dip2px(getContext(), 12) : (left + right) / 2;
        // The number of lines is the length of the longest value list.
        int lines = 0;
        for (IndexLineMode mode : data) {
            if (mode.getValues() != null) {
                lines = Math.max(lines, mode.getValues().size());
            }
        }
        for (int line = 0; line < lines; line++) {
            linePaint.setColor(lineColors[line % lineColors.length]);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < data.size(); i++) {
                List<Float> values = data.get(i).getValues();
                // Records with no value at this index are skipped. The path then joins straight
                // from the previous point to the next present one.
                if (values == null || values.size() <= line || values.get(line) == null) continue;
                float x = startX + step * i;
                float y = toY(values.get(line), min, max, top, bottom);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            // The line is drawn before its points, so the dots sit on top of it.
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < data.size(); i++) {
                IndexLineMode mode = data.get(i);
                List<Float> values = mode.getValues();
                if (values == null || values.size() <= line || values.get(line) == null) continue;
                pointPaint.setColor(pointColor(mode, line, lineColors[line % lineColors.length]));
                float x = startX + step * i;
                float y = toY(values.get(line), min, max, top, bottom);
                canvas.drawCircle(x, y, ViewUtils.dip2px(getContext(), 3), pointPaint);
            }
        }

        for (int i = 0; i < data.size(); i++) {
            String date = dateFormat.format(new Date(data.get(i).getRecordTime()));
            // Each date label is centred under its record's x position.
            float x = startX + step * i - textPaint.measureText(date) / 2;
            canvas.drawText(date, x, getHeight() - textHeight / 2, textPaint);
        }
    }

    /**
     * A value with a status colour shows in that colour; an unreadable or missing colour keeps
     * the line's colour.
     */
    private int pointColor(IndexLineMode mode, int index, int defaultColor) {
        List<IndexValueStatus> status = mode.getValueStatus();
        if (status != null && status.size() > index && status.get(index) != null
                && !TextUtils.isEmpty(status.get(index).displayColor)) {
            try {
                return Color.parseColor(status.get(index).displayColor);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return defaultColor;
    }

    private float toY(float value, float min, float max, float top, float bottom) {
        // Maps min to bottom and max to top in a straight line. For example, with top 10, bottom
        // 210, min 0 and max 100, the value 25 gives 210 - 0.25 * 200 = 160.
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
