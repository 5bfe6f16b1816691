/*
 * A callback that receives, in a single call, the outcome of a permission request sorted into
 * three lists of permission names.
 */
package com.torsavel.android.commonlibrary.rxpermissions.interf;

import java.util.List;

public interface PermissionCallback {
    /**
     * @param granted      the permissions given
     * @param denied       the permissions refused this time (the app may ask again)
     * @param deniedForever the permissions refused with "don't ask again"
     */
    void onComplete(List<String> granted, List<String> denied, List<String> deniedForever);
}
