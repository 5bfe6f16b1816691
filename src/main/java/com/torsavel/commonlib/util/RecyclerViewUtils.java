/*
 * Attaches divider item decorations to a RecyclerView: a RecyclerViewDivider set up by orientation
 * with a drawable or with a height and colour, or a MarginDecoration when a margin is also wanted.
 */
package com.torsavel.commonlib.util;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.android.commonlibrary.common.RecyclerViewDivider;
import com.torsavel.commonlib.view.decoration.MarginDecoration;

/**
 * recyclerView工具类,添加分割线(自定义颜色，大小， 背景图)
 */
public class RecyclerViewUtils {


    /**
     * addItemDecoration appends rather than replaces, so calling these helpers twice on one list
     * draws two dividers.
     */
    public static void addItemDecorationLine(RecyclerView mRecyclerView) {
        // Passes 0 as the orientation and no size, colour or drawable, leaving the look to that
        // constructor.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mRecyclerView.getContext(),
                0));
    }

    /**
     * 添加分割线，背景图
     */
    public static void addItemDecorationLine(RecyclerView mRecyclerView, int orientation, int drawableID) {
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mRecyclerView.getContext(), orientation, drawableID));

    }

    /**
     * 添加分割线，自定义高度颜色
     */
    public static void addItemDecorationLine(RecyclerView mRecyclerView, int orientation, int dividerHeight, int
            dividerColor) {
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mRecyclerView.getContext(), orientation, dividerHeight,
                dividerColor));

    }

    /**
     * 添加分割线，自定义高度颜色,添加边距
     */
    public static void addItemDecorationLine(RecyclerView mRecyclerView, int orientation, int dividerHeight, int
            dividerColor, int margin) {
        // This overload uses the setters on MarginDecoration instead of a constructor, applying
        // height, colour and margin before attaching it.
        MarginDecoration itemDecoration = new MarginDecoration();
        itemDecoration.setDividerHeight(dividerHeight);
        itemDecoration.setColor(dividerColor);
        itemDecoration.setMargin(margin);
        mRecyclerView.addItemDecoration(itemDecoration);

    }
}
