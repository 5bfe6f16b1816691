/*
 * Click listener that forwards a click to onNoDoubleClick only when more than the delay (1000 ms
 * by default) has passed since the last forwarded click. lastClickTime starts at 0, so the first
 * click always passes.
 */
package com.torsavel.commonlib.common;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速点击
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于1000毫秒
    public static final long   MIN_CLICK_DELAY_TIME = 1000;

    private             long   mClickDelayTime = MIN_CLICK_DELAY_TIME;


    private             long lastClickTime = 0;

    public OnNoDoubleClickListener() {

    }

    /**
     * 自定义点击时间间隔
     *
     * @param clickDelayTime 点击间隔
     */
    public OnNoDoubleClickListener(long clickDelayTime) {
        this.mClickDelayTime = clickDelayTime;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // The comparison is strict: a click exactly one delay after the last forwarded one is
        // still dropped.
        if ((currentTime - lastClickTime) > mClickDelayTime){
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
