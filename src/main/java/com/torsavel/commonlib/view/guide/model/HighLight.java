/*
 * One cut-out area, which is either a view whose position is read each time or a fixed rectangle
 * in screen coordinates. getRectF converts both kinds into the overlay's own coordinates, so
 * drawing and hit-testing use the same rect.
 */
package com.torsavel.commonlib.view.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 引导页上一块高亮（镂空）区域：一个控件，或一块屏幕坐标的矩形
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    /**
     * Each constructor sets exactly one of view and rectF. getRectF treats a null view as the
     * rectangle case.
     */
    private View view;
    private RectF rectF;
    private Shape shape = Shape.RECTANGLE;
    private int round;
    private int padding;
    private View.OnClickListener onClickListener;

    HighLight(View view, Shape shape, int round, int padding, View.OnClickListener onClickListener) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.onClickListener = onClickListener;
    }

    HighLight(RectF rectF) {
        this.rectF = rectF;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * 高亮区域在 target 中的位置，控件的区域向外扩 padding
     */
    public RectF getRectF(View target) {
        if (view == null) {
            int[] targetLocation = new int[2];
            target.getLocationOnScreen(targetLocation);
            RectF result = new RectF(rectF);
            // Shifts the rect from screen coordinates into target coordinates. For example, screen
            // (100,300) with the target at (0,80) becomes (100,220).
            result.offset(-targetLocation[0], -targetLocation[1]);
            return result;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        float left = location[0] - targetLocation[0];
        float top = location[1] - targetLocation[1];
        // For example, a 50x50 view at (20,20) with padding 10 gives (10,10)-(80,80). A negative
        // padding shrinks the rect instead.
        return new RectF(left - padding, top - padding, left + view.getWidth() + padding, top + view.getHeight() + padding);
    }
}
