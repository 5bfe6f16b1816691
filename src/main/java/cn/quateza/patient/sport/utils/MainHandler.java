/*
 * Lazily creates a single Handler bound to the main looper and hands out that one instance to
 * every caller.
 */
package cn.quateza.patient.sport.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler on the main thread, for work that must run there.
 */
public class MainHandler extends Handler {

    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        // Double-checked locking. The volatile field lets the outer check skip the lock once the
        // instance is set, and the inner check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}
