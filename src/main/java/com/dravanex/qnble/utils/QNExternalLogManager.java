/*
 * Process-wide singleton that passes each finished log line to the listener set most recently.
 * QNLogUtils.print calls onLog for every line, whether or not logcat output is on.
 */
package com.dravanex.qnble.utils;

/**
 * Hands the SDK's log lines to the listener the app set.
 */
public class QNExternalLogManager {
    private static final QNExternalLogManager INSTANCE = new QNExternalLogManager();
    private volatile QNExternalLogListener listener;

    public interface QNExternalLogListener {
        void onLog(String log);
    }

    public static QNExternalLogManager getInstance() {
        return INSTANCE;
    }

    public void setQnExternalLogListener(QNExternalLogListener listener) {
        this.listener = listener;
    }

    void onLog(String log) {
        // The volatile field is read once, so a listener cleared on another thread between the
        // check and the call cannot end in a NullPointerException.
        QNExternalLogListener current = listener;
        if (current != null) {
            current.onLog(log);
        }
    }
}
