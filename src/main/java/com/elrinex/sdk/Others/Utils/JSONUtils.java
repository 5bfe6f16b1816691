/*
 * Builds a new Gson on every call, and a null array becomes "null".
 */
package com.elrinex.sdk.Others.Utils;

import com.google.gson.Gson;

public class JSONUtils {

    /**
     * {22, 0, 0, 0} gives "[22,0,0,0]".
     */
    public static String arrayToInt(int[] values) {
        return new Gson().toJson(values);
    }
}
