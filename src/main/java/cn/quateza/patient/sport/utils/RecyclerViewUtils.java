/*
 * Static helpers that each create a layout manager and set it on the given RecyclerView, replacing
 * the one it had. They cover vertical and horizontal linear lists, grids with a given column
 * count, and vertical or horizontal staggered grids. The two no-scroll variants override
 * canScrollVertically to return false, so the RecyclerView itself does not scroll vertically.
 */
package cn.quateza.patient.sport.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torsavel.android.utilslibrary.common.FullyLinearLayoutManager;

/**
 * 关于RecyclerView的操作就写在这里，不用每次写
 */

public class RecyclerViewUtils {

    public static void setVerticalLinearLayout(Context context, RecyclerView recyclerView){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void setHorizontalLinearLayout(Context context, RecyclerView recyclerView){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置RecyclerView滚动到第num条
     */
    public static void setRecyclerViewNum(RecyclerView recyclerView, int num) {
        // Requires that the current layout manager is a LinearLayoutManager (GridLayoutManager
        // extends it), as set by the linear or grid helpers; a staggered grid fails the cast, and
        // no manager fails on the next call.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(num, 0);
        // Scrolls the item at index num to the top edge with zero offset, then lays out items
        // starting from the end of the list.
        layoutManager.setStackFromEnd(true);
    }

    /**
     * 网格布局
     */
    public static void setGridLayout(Context context, RecyclerView recyclerView, int column) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, column);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 不能滚动的网格布局
     */
    public static void setNoScrollGridLayout(Context context, RecyclerView recyclerView, int column) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, column) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 不能滚动的线性布局
     */
    public static void setNoScrollLinearLayout(Context context, RecyclerView recyclerView) {
        // Only the vertical-scroll check is overridden; everything else comes from
        // FullyLinearLayoutManager as it stands.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
    }

    /**
     * 网格瀑布流布局
     */
    public static void setVerticalStaggerLayout(RecyclerView recyclerView, int column) {
        // GridLayoutManager.VERTICAL comes from RecyclerView and has the same value as the
        // staggered manager's own orientation constant, so column here is the number of vertical
        // spans.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(column, GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 网格水平瀑布流布局
     */
    public static void setHorizontalStaggerLayout(RecyclerView recyclerView, int column) {
        // For a horizontal stagger, column counts rows stacked across the height, and items scroll
        // sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(column, GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

}
