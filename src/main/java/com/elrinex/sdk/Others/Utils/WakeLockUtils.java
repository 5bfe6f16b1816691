package com.elrinex.sdk.Others.Utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the SDK works in the background. acquireWakeLock and relaseWakeLock
 * are counted, so the lock is held until every acquire has been released.
 */
public class WakeLockUtils {
    private static PowerManager.WakeLock sWakeLock;
    private static PowerManager.WakeLock sRealWakeLock;

    private static PowerManager.WakeLock create(int flags, String tag, boolean counted) {
        Context context = SdkApp.getContext();
        if (context == null) return null;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) return null;
        PowerManager.WakeLock lock = pm.newWakeLock(flags, tag);
        lock.setReferenceCounted(counted);
        return lock;
    }

    public static synchronized void acquireWakeLock() {
        if (sWakeLock == null) {
            sWakeLock = create(PowerManager.PARTIAL_WAKE_LOCK, "dfth:work", true);
        }
        if (sWakeLock != null) sWakeLock.acquire();
    }

    public static synchronized void relaseWakeLock() {
        if (sWakeLock != null && sWakeLock.isHeld()) sWakeLock.release();
    }

    /**
     * A single, uncounted lock held while segments upload at a fixed rate.
     */
    public static synchronized void acquireRealWakeLock() {
        if (sRealWakeLock == null) {
            sRealWakeLock = create(PowerManager.PARTIAL_WAKE_LOCK, "dfth:upload", false);
        }
        if (sRealWakeLock != null && !sRealWakeLock.isHeld()) sRealWakeLock.acquire();
    }

    public static synchronized void relaseRealWakeLock() {
        if (sRealWakeLock != null && sRealWakeLock.isHeld()) sRealWakeLock.release();
    }

    /**
     * Turns the screen on for at most seconds; the caller releases the returned lock.
     */
    @SuppressWarnings("deprecation")
    public static PowerManager.WakeLock acquireScreenWakeLock(int seconds) {
        PowerManager.WakeLock lock = create(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "dfth:screen", false);
        if (lock != null) lock.acquire(seconds * 1000L);
        return lock;
    }
}
