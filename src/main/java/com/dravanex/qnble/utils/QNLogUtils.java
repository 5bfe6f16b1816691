/*
 * Static logger. Each call joins its arguments into one message and always hands "tag: message" to
 * QNExternalLogManager. It also writes to logcat at the chosen priority, but only after
 * setLogEnable(true).
 */
package com.dravanex.qnble.utils;

import android.util.Log;

/**
 * The SDK's logger. Every line goes to the external log listener; with logging enabled it also
 * goes to logcat. The first argument is the tag when more than one is given.
 */
public class QNLogUtils {
    private static final String DEFAULT_TAG = "QNSDK";
    /**
     * Starts false, so nothing reaches logcat until setLogEnable(true) is called; the external
     * listener gets every line either way.
     */
    private static boolean logEnable = false;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void log(String... msgs) {
        print(Log.DEBUG, msgs);
    }

    public static void d(String... msgs) {
        print(Log.DEBUG, msgs);
    }

    public static void debug(String... msgs) {
        print(Log.DEBUG, msgs);
    }

    public static void i(String... msgs) {
        print(Log.INFO, msgs);
    }

    public static void info(String... msgs) {
        print(Log.INFO, msgs);
    }

    public static void warn(String... msgs) {
        print(Log.WARN, msgs);
    }

    public static void error(String... msgs) {
        print(Log.ERROR, msgs);
    }

    /**
     * Hex text of the bytes, for example {0x01, 0xAB} becomes "01 AB".
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Masking with 0xFF turns the signed byte into 0 to 255, so byte 0xAB prints as AB and
            // not as a negative value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static void print(int priority, String... msgs) {
        // With one argument it is the message under QNSDK. With two or more, the first is the tag:
        // d("Tag", "a", "b") logs "ab" under Tag. No arguments at all give an empty message under
        // QNSDK.
        String tag = msgs.length > 1 ? msgs[0] : DEFAULT_TAG;
        StringBuilder sb = new StringBuilder();
        // Starts at 1 when the first argument was taken as the tag, so the tag is never repeated
        // in the message.
        for (int i = msgs.length > 1 ? 1 : 0; i < msgs.length; i++) {
            sb.append(msgs[i]);
        }
        String msg = sb.toString();
        QNExternalLogManager.getInstance().onLog(tag + ": " + msg);
        if (logEnable) {
            Log.println(priority, tag, msg);
        }
    }
}
