/*
 * Reads a JSON value that may be stored as a boolean or as a number and returns it as an int
 * either way.
 */
package com.qn.device.out;

import org.json.JSONException;
import org.json.JSONObject;

public class QNUtils {
    /**
     * The value of key as an int when it is stored as a boolean (true is 1) or as a number.
     */
    public static int getIntMaybeBoolean(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        // A boolean is mapped here because getInt throws for one; numbers and numeric strings go
        // through getInt.
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return object.getInt(key);
    }
}
