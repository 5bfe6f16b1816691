/*
 * Wraps android.util.Log so that messages are written only when debugging is on, with every tag
 * prefixed by "Postop-". isDebug is read from the Utils singleton once, when this class is first
 * used, and every method checks that cached flag. Each method returns what Log returns, or 0 when
 * nothing is logged. jsonFormatterLog pretty-prints JSON found in a message before logging it.
 */
package com.torsavel.android.utilslibrary;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class LogUtils {

    private static final String TAG = "Postop-";
    /**
     * Evaluated once during class initialization; later changes in Utils are not seen unless this
     * field is set again.
     */
    protected static boolean isDebug = Utils.getInstance().getIsDebug();

    public static int d(String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.d(TAG, message);
        }
        return 0;
    }

    public static int d(String tag, String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.d(TAG + tag, message);
        }
        return 0;
    }

    public static int i(String tag, String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.i(TAG + tag, message);
        }
        return 0;
    }


    public static int i(String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.i(TAG, message);
        }
        return 0;
    }

    public static int e(String tag, String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.e(TAG + tag, message);
        }
        return 0;
    }

    public static int e(String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.e(TAG, message);
        }
        return 0;
    }

    public static int w(String tag, String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.w(TAG + tag, message);
        }
        return 0;
    }


    public static int w(String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.w(TAG, message);
        }
        return 0;
    }


    public static int v(String tag, String message) {
        if (message == null) {
            return 0;
        }
        if (isDebug) {
            return Log.v(TAG + tag, message);
        }
        return 0;
    }

    /**
     * Logs only the exception's message at warn level, without its stack trace.
     */
    public static int w(String tag, Exception e) {
        if (e == null) {
            return 0;
        }
        if (isDebug) {
            return Log.w(TAG + tag, e.getMessage());
        }
        return 0;
    }

    /**
     * With an Exception argument, this overload is chosen over the Throwable one because Exception
     * is more specific. It logs the message and the exception's message joined by a dot, e.g.
     * "load failed.timeout", without a stack trace.
     */
    public static int e(String tag, String message, Exception e) {
        if (message == null && e == null) {
            return 0;
        }
        if (isDebug) {
            // If e is null while message is not, only the message is logged; a null message prints
            // as "null".
            return Log.e(TAG + tag, e == null ? message : message + "." + e.getMessage());
        }
        return 0;
    }

    public static int e(String tag, String message, Throwable e) {
        if (message == null && e == null) {
            return 0;
        }
        if (isDebug) {
            // The Throwable is passed to Log, which appends its stack trace.
            return Log.e(TAG + tag, message, e);
        }
        return 0;
    }

    /**
     * 格式化输出的方法
     *
     * @param tag
     * @param msg
     */
    public static void jsonFormatterLog(String tag, String msg) {

        if (!isDebug) {
            return;
        }
        // 如果为空，直接打印
        if (TextUtils.isEmpty(msg)) {
            // Empty messages are logged under tag as given, without the prefix.
            Log.e(tag, "" + msg);
            return;
        }
        String message = msg;
        String headstring = null;
        // Text before the first brace becomes a header line; a message starting with { has no
        // header.
        if (message.indexOf("{") > 0) {
            headstring = message.substring(0, message.indexOf("{"));
            message = message.substring(message.indexOf("{"));
        }
        // Tests msg rather than message, so a brace at index 0 also counts. For example,
        // "resp:{"a":1}" logs "resp:" and then the indented object; any parse failure falls
        // through to logging msg unchanged.
        if (msg.indexOf("{") > -1) {// json格式
            try {
                JsonParser parse = new JsonParser();// 创建json解析器
                JsonElement je = parse.parse(message);

                // json输出格式化
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String jsonstr = gson.toJson(je);
                if (!TextUtils.isEmpty(headstring)) {
                    jsonstr = headstring + "\n" + jsonstr;
                }
                Log.e(TAG + tag, "" + jsonstr);
                return;

            } catch (Exception e) {

            }
        }
        Log.e(TAG + tag, "" + msg);

    }
}
