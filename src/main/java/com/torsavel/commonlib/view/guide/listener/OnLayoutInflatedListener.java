/*
 * Callback that runs once per page, right after that page's layout is inflated and added to the
 * overlay and before the overlay is attached to the screen.
 */
package com.torsavel.commonlib.view.guide.listener;

import android.view.View;

import com.torsavel.commonlib.view.guide.core.Controller;

/**
 * 引导页布局加载完成后回调，用于设置布局里的控件
 */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
