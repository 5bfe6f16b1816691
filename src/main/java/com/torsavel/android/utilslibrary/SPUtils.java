/*
 * Stores and reads app settings in one private SharedPreferences file, reached through the context
 * held by Utils, so Utils must be initialised before any call. put picks the typed editor method
 * from the runtime type of the value and stores anything else as its toString text. get reads the
 * raw value through getAll and converts it toward the type of the default. Writes use apply, so
 * they reach disk in the background but later reads in the same process already see them.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app; the type of a value follows the type it was put with.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * Looked up on every call rather than cached; the platform hands back the same instance for
     * the same file name.
     */
    private static SharedPreferences getSp() {
        return Utils.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        // A null value deletes the key, so put(key, null) and remove(key) end in the same state.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles, strings and any other object are stored as text. For example put("h", 1.5)
            // stores "1.5", and get("h", 0d) turns it back into 1.5 through the Double branch
            // below.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value, or defaultValue when the key is absent. A number stored under
     * another number type is converted to the type of defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Object value = getSp().getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        // Converts only between two different boxed number types. A stored Integer 5 read with
        // default 0L comes back as Long 5, and a stored Long read with an Integer default is
        // narrowed by intValue.
        if (defaultValue instanceof Number && value instanceof Number && defaultValue.getClass() != value.getClass()) {
            Number number = (Number) value;
            if (defaultValue instanceof Long) {
                value = number.longValue();
            } else if (defaultValue instanceof Integer) {
                value = number.intValue();
            } else if (defaultValue instanceof Float) {
                value = number.floatValue();
            } else if (defaultValue instanceof Double) {
                value = number.doubleValue();
            }
        } else if (defaultValue instanceof String && !(value instanceof String)) {
            value = String.valueOf(value);
        } else if (defaultValue instanceof Double && value instanceof String) {
            value = Double.valueOf((String) value);
        }
        // Any other mismatch is cast unchecked, so a stored Boolean read with an Integer default
        // throws ClassCastException where the caller assigns the result.
        return (T) value;
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
