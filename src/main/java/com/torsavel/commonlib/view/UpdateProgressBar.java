/*
 * Thin rounded bar with its whole-number percentage written to its right. onDraw first measures
 * the text and shortens the bar by that width plus a gap. It then draws the track, the fill and
 * the text, all centred vertically within the padding on the left and right.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

/**
 * 升级下载进度条：圆角横条，右侧显示百分比
 */
public class UpdateProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Whole percent, clamped to 0..100 by setProgress.
     */
    private int progress;

    public UpdateProgressBar(Context context) {
        this(context, null);
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(ViewUtils.dip2px(context, 12));
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = mPaint.measureText(text);
        float barHeight = ViewUtils.dip2px(getContext(), 6);
        // The gap between the bar's end and the text equals the bar height. For example, width
        // 300, right padding 0, text width 30 and a 6px bar give barRight = 300 - 30 - 6 = 264.
        float barRight = getWidth() - getPaddingRight() - textWidth - barHeight;
        float top = (getHeight() - barHeight) / 2;
        float radius = barHeight / 2;
        mRect.set(getPaddingLeft(), top, barRight, top + barHeight);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_division_line));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The fill is proportional to the track length. For example, left 0, barRight 264 and
        // progress 50 put the fill's right edge at 132.
        mRect.right = mRect.left + (barRight - mRect.left) * progress / 100f;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_primary));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average from the view's
        // centre puts the text's visual middle on that centre line.
        canvas.drawText(text, getWidth() - getPaddingRight() - textWidth, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
