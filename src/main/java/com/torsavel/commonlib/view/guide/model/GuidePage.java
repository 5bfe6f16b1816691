/*
 * Fluent settings for one guide page: highlights, whether a tap anywhere advances, an optional
 * layout with the ids of views that advance, and a hook for the inflated layout. Controller only
 * reads these through the getters when it builds and draws the page's overlay.
 */
package com.torsavel.commonlib.view.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.torsavel.commonlib.view.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页引导：若干高亮区域加一个说明布局
 */
public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    /**
     * True by default, so a tap outside any highlight that has a listener moves to the next page.
     */
    private boolean everywhereCancelable = true;
    /**
     * Zero means no layout, and Controller then skips inflation.
     */
    private int layoutResId;
    /**
     * Starts empty, so a page with no setLayoutRes call has no dismiss views.
     */
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, 0, 0, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        // The corner radius is 0 here, so ROUND_RECTANGLE added through this overload draws square
        // corners.
        return addHighLight(view, shape, 0, padding, null);
    }

    /**
     * @param round           圆角矩形的圆角
     * @param padding         高亮区域比控件大出的距离，可以为负
     * @param onClickListener 点击高亮区域时回调，可以为空
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, View.OnClickListener onClickListener) {
        highLights.add(new HighLight(view, shape, round, padding, onClickListener));
        return this;
    }

    /**
     * @param rectF 屏幕坐标的矩形区域
     */
    public GuidePage addHighLight(RectF rectF) {
        // The rectangle constructor keeps the default shape and sets no click listener, so this
        // area is always cut out as a plain rectangle.
        highLights.add(new HighLight(rectF));
        return this;
    }

    /**
     * @param everywhereCancelable true 时点任意位置进入下一页
     */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    /**
     * @param clickToDismissIds 布局中点击后进入下一页的控件
     */
    public GuidePage setLayoutRes(int layoutResId, int... clickToDismissIds) {
        this.layoutResId = layoutResId;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener onLayoutInflatedListener) {
        this.onLayoutInflatedListener = onLayoutInflatedListener;
        return this;
    }

    /**
     * Returns the internal list itself, so a caller's changes show up on the next draw.
     */
    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
