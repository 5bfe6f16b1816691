/*
 * Converts dp to pixels and reads the screen size in pixels from a context's display metrics.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewUtils {

    public static int dip2px(float dpValue) {
        return dip2px(Utils.getInstance().getContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example 10
        // dp at density 1.5 gives 15.0 + 0.5, which becomes 15, and 10 dp at 1.75 gives 17.5 +
        // 0.5, which becomes 18.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
