/*
 * Turns a parameter map into its sorted query string; a null or empty map gives an empty string.
 */
package app.device.core.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters as the string that is signed: keys in ascending order, "key=value" joined by
 * "&", empty values left out.
 */
public class ParamUtils {
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Copying into a TreeMap sorts by String key without touching the caller's map; keys must
        // not be null. For example {b=2, c="", a=1} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // The separator goes in before every pair except the first, so the string neither
            // starts nor ends with "&".
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }
}
