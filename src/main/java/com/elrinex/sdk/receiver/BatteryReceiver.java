/*
 * Watches the battery for the whole process. startReceiver registers one shared instance on the
 * application context for ACTION_BATTERY_CHANGED, and stopReceiver removes it. onReceive writes
 * the percentage into the static sPerent, which other code reads directly.
 */
package com.elrinex.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the phone's battery level (%) in sPerent while started.
 */
public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Stays at -1 until a broadcast with a valid level arrives, and keeps its last value after
     * stopping.
     */
    public static int sPerent = -1;
    private static BatteryReceiver sReceiver;

    public static synchronized void startReceiver(Context context) {
        // Repeated starts do nothing, so only one receiver is ever registered at a time.
        if (sReceiver != null) return;
        sReceiver = new BatteryReceiver();
        // The battery-changed broadcast is sticky, so registering returns the latest intent at
        // once. Passing it to onReceive fills sPerent without waiting for the next change.
        Intent sticky = context.getApplicationContext().registerReceiver(sReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            sReceiver.onReceive(context, sticky);
        }
    }

    public static synchronized void stopReceiver(Context context) {
        if (sReceiver == null || context == null) return;
        try {
            context.getApplicationContext().unregisterReceiver(sReceiver);
        } catch (IllegalArgumentException e) {
            // already gone
        }
        sReceiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Scales the level to percent. For example, level 45 of scale 50 gives 45*100/50 = 90.
            sPerent = level * 100 / scale;
        }
    }
}
