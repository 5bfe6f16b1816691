// Stand-in for Huawei HMS (health kit log): the kit's logger, written to the Android log.
package com.huawei.hms.health;

import android.util.Log;

public class aabr {
    /** Information. */
    public static void aaba(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Warning. */
    public static void aabb(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Error. */
    public static void aab(String tag, String msg) {
        Log.e(tag, msg);
    }
}
