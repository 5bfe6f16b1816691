/*
 * Checks strings for null or empty and parses floats without throwing.
 */
package app.device.util;

import android.util.Log;

public class ParseUtils {

    public static boolean isEmpty(String str){
        return str == null || str.length() <=0 || str.equals("");
    }

    public static float parseFloatSafe(String floatStr){
        if (isEmpty(floatStr)){
            return 0f;
        }
        float floatData = 0f;
        try {
            // Null, empty and unparsable input all give 0f, so the result alone cannot tell "abc"
            // apart from "0".
            floatData = Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            Log.d("FormatUtil", "字符串格式不正确，无法转换为double值");
        }

        return floatData;
    }



}
