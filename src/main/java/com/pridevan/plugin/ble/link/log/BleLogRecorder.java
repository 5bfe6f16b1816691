/*
 * A process-wide singleton that filters and prints log lines. The debug flag and the tag are
 * volatile, so a change made on one thread is seen by the logging threads. Each line is built as
 * "[address] level: message; extra" and printed at the level's logcat priority.
 */
package com.pridevan.plugin.ble.link.log;

import android.util.Log;

/**
 * Prints the plugin's log lines to logcat under the tag given when debug mode is opened. With
 * debug mode closed only super lines that are to be recorded are printed.
 */
public final class BleLogRecorder {
    private static final String DEFAULT_TAG = "AHDevicePlugin";
    private static BleLogRecorder instance;

    private volatile boolean debugMode;
    private volatile String tag = DEFAULT_TAG;

    private BleLogRecorder() {
    }

    public static synchronized BleLogRecorder getInstance() {
        if (instance == null) {
            instance = new BleLogRecorder();
        }
        return instance;
    }

    public void openDebugMode(String logTag) {
        // A null or empty tag keeps the previous one, so the default tag stays in use until a real
        // one is given.
        if (logTag != null && logTag.length() > 0) {
            tag = logTag;
        }
        debugMode = true;
    }

    public void record(GeneralLogInfo info) {
        // A null info is ignored. Otherwise a line passes either because debug mode is open, or
        // because it is both super and recorded.
        if (info == null || (!debugMode && !(info.isSupper() && info.isRecord()))) {
            return;
        }
        record(info.getAddress(), info.getLevel(), info.isRecord(), info.getMessage(), info.getExtra());
    }

    public void record(String address, LogLevel2 level, boolean record, String message, String extra) {
        // When called directly, this overload lets any recorded line through with debug mode
        // closed, whether it is super or not.
        if (!debugMode && !record) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (address != null) {
            sb.append('[').append(address).append("] ");
        }
        sb.append(level).append(": ").append(message);
        if (extra != null) {
            sb.append("; ").append(extra);
        }
        Log.println(level.getPriority(), tag, sb.toString());
    }

    public void print(int priority, String message) {
        if (debugMode) {
            Log.println(priority, tag, message);
        }
    }
}
