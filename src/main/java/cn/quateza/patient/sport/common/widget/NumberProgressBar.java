/*
 * Draws a horizontal slider with evenly spaced marks, one per label in mStrength, and keeps the
 * selected index in currentProgress. The layout is worked out in xOf: onDraw uses it to place the
 * track, the red fill, the marks and the labels, and onTouchEvent uses it to find the mark nearest
 * the touch. setmStrength replaces the labels and clamps the selection. A touch that moves the
 * selection redraws the view and then calls the listener with the new index; setCurrentProgress
 * redraws without calling it.
 */
package cn.quateza.patient.sport.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A stepped slider: one labelled mark per strength, the current one filled up to. Touching or
 * dragging picks the nearest mark and tells the listener its index.
 */
public class NumberProgressBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setmStrength replaces null with an empty list, and an empty list turns off both
     * drawing and touch.
     */
    private List<String> mStrength = new ArrayList<>();
    /**
     * Not checked in setCurrentProgress; only setmStrength clamps it into range.
     */
    private int currentProgress;
    private OnProgressListener onProgressListener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp times density: 4dp for the stroke, 12dp for the text. Since density is
        // used instead of scaledDensity, the text does not follow the user's font-size setting.
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setmStrength(ArrayList<String> strength) {
        mStrength = strength == null ? new ArrayList<>() : strength;
        // Keeps the selection on a mark that exists: progress 5 with a new list of 3 labels
        // becomes 2, and an empty list gives 0 because max(0, -1) is 0.
        currentProgress = Math.min(currentProgress, Math.max(0, mStrength.size() - 1));
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        currentProgress = progress;
        invalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48dp of height; resolveSize still obeys an exact or at-most height from the
        // parent.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float xOf(int index) {
        // Marks are inset by one text size from each padded edge, so the end labels, centred on
        // their marks, are not clipped.
        float start = getPaddingLeft() + textPaint.getTextSize();
        float end = getWidth() - getPaddingRight() - textPaint.getTextSize();
        // Example: width 300, no padding, text 36px; start is 36 and end is 264, so with 5 labels
        // index 2 sits at 36 + 228 * 2 / 4 = 150. With one label every index maps to start.
        return mStrength.size() < 2 ? start : start + (end - start) * index / (mStrength.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStrength.isEmpty()) {
            return;
        }
        // The bar sits one third of the way down, leaving the lower part for the labels.
        float y = getHeight() / 3f;
        barPaint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(mStrength.size() - 1), y, barPaint);
        barPaint.setColor(Color.rgb(0xE2, 0x00, 0x00));
        // Drawn after the grey track so the red covers it from the first mark up to the current
        // one.
        canvas.drawLine(xOf(0), y, xOf(currentProgress), y, barPaint);
        for (int i = 0; i < mStrength.size(); i++) {
            // barPaint is still red here, so every mark is red; the current one has twice the
            // radius.
            canvas.drawCircle(xOf(i), y, i == currentProgress ? barPaint.getStrokeWidth() * 2 : barPaint.getStrokeWidth(), barPaint);
            // The label baseline sits half a text size above the bottom edge, centred under its
            // mark because of the CENTER alignment.
            canvas.drawText(mStrength.get(i), xOf(i), getHeight() - textPaint.getTextSize() / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mStrength.isEmpty() || !isEnabled()) {
            // Returning false lets the touch go to the parent when there is nothing to pick or the
            // view is disabled.
            return false;
        }
        int nearest = 0;
        for (int i = 1; i < mStrength.size(); i++) {
            // The strict comparison keeps the lower index on a tie, so a touch exactly between two
            // marks picks the left one.
            if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) {
                nearest = i;
            }
        }
        // Down, move and up are all handled alike; the listener fires only when the nearest mark
        // changes, so dragging across one mark's zone reports it once.
        if (nearest != currentProgress) {
            setCurrentProgress(nearest);
            if (onProgressListener != null) {
                onProgressListener.onProgress(nearest);
            }
        }
        // Taking the touch here is what makes the move events of a drag keep arriving.
        return true;
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
