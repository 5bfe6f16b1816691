/*
 * Returns the launcher label from the package manager, or the package name when the label is null.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }
}
