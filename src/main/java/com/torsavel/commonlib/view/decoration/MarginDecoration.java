/*
 * Item decoration for a vertical RecyclerView. It reserves a strip under every item except the
 * adapter's last one and paints a line of that height in the strip. The line is inset by the
 * margin from the list's padding on both sides. getItemOffsets and onDraw use the same last-item
 * test, so the reserved space and the painted lines match.
 */
package com.torsavel.commonlib.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的分割线，左右留出边距，最后一项下面不画
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Divider thickness in pixels. It is used both as the reserved offset and as the height of the
     * painted line.
     */
    private int dividerHeight = 1;

    private int margin;

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last position is count - 1. For example, with 5 items, positions 0 to 3 get the
        // strip and position 4 does not.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom edge plus its bottom margin, which is where
            // the reserved offset begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, mPaint);
        }
    }
}
