/*
 * Passes the action string of every broadcast it receives to a single listener; which actions
 * arrive depends on the filter it is registered with.
 */
package com.torsavel.commonlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听亮屏、熄屏和解锁广播，并把动作交给监听者
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    private ScreenStateListener mListener;

    public ScreenBroadcastReceiver(ScreenStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing listener, intent or action means the broadcast is dropped silently.
        if (mListener != null && intent != null && intent.getAction() != null) {
            mListener.onScreenStateChange(intent.getAction());
        }
    }

    public interface ScreenStateListener {
        void onScreenStateChange(String action);
    }
}
