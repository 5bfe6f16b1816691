/*
 * A 1x1 window in the top-left corner that closes itself on the first screen-on or unlock
 * broadcast sent within the app. The receiver is registered in onCreate and removed in onDestroy,
 * so those two calls must stay paired.
 */
package com.torsavel.commonlib.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 熄屏时打开的一像素页面，运动中保持进程在前台；亮屏或解锁时关闭
 */
public class OnePxActivity extends Activity {

    /**
     * Any action that passes the filter ends the page; the action itself is not checked.
     */
    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Anchoring to START|TOP with x and y at 0 keeps the single pixel in the corner rather
        // than in the centre.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        // CommonApplication re-broadcasts screen-on and unlock under these actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("lightScreen");
        filter.addAction("unlockScreen");
        // Not exported, so only broadcasts sent from within the app reach it.
        ContextCompat.registerReceiver(this, mScreenReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mScreenReceiver);
        super.onDestroy();
    }
}
