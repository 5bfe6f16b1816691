/*
 * Configures RecyclerViews by creating and attaching layout managers: vertical or horizontal
 * lists, fixed-column grids, staggered grids, and variants that turn off vertical scrolling. Each
 * setter replaces any manager already set. setRecyclerViewNum works on whatever manager is
 * attached, so it must follow one of the linear or grid setters.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torsavel.android.utilslibrary.common.FullyLinearLayoutManager;

public class RecyclerViewUtils {

    // 设置垂直布局
    public static void setVerticalLinearLayout(Context context, RecyclerView mRecyclerView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    // 设置水平布局
    public static void setHorizontalLinearLayout(Context context, RecyclerView mRecyclerView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    public static void setRecyclerViewNum(RecyclerView mRecyclerView, int num) {
        // The cast needs a LinearLayoutManager, or a subclass such as GridLayoutManager, already
        // attached. Any other manager throws ClassCastException, and no manager gives a
        // NullPointerException on the next line.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Puts item num at the start edge with no offset. stackFromEnd then makes the list fill
        // from the bottom, so short content sits against the end.
        layoutManager.scrollToPositionWithOffset(num, 0);
        layoutManager.setStackFromEnd(true);
    }

    // GridView
    public static void setGridLayout(Context context, RecyclerView recyclerview, int num) {
        // num is the span count, i.e. the number of columns in this vertical grid;
        // GridLayoutManager rejects values below 1 with IllegalArgumentException.
        GridLayoutManager layoutManager = new GridLayoutManager(context, num);
        recyclerview.setLayoutManager(layoutManager);

    }

    // GridView
    public static void setNoScrollGridLayout(Context context, RecyclerView recyclerview, int num) {
        // Returning false from canScrollVertically stops the grid itself from scrolling, so any
        // scrolling is left to a scrolling parent.
        GridLayoutManager layoutManager = new GridLayoutManager(context, num) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        recyclerview.setLayoutManager(layoutManager);
    }

    // LinearLayout 禁止滚动
    public static void setNoScrollLinearLayout(Context context, RecyclerView mRecyclerView) {
        // Only vertical scrolling is turned off here; the rest comes from
        // FullyLinearLayoutManager.
        FullyLinearLayoutManager mLinearLayoutManager = new FullyLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    // 交错布局的垂直布局
    public static void setVerticalStaggerLayout(RecyclerView mRecyclerView, int spanCount) {
        // spanCount is the number of columns here and the number of rows in the horizontal
        // version. Items of different sizes are packed into the shortest span.
        StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    // 交错布局的水平布局
    public static void setHorizontalStaggerLayout(RecyclerView mRecyclerView, int spanCount) {
        StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }
}
