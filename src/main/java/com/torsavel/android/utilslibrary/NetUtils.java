/*
 * Reports whether the active network is connected, using the context held by Utils; it returns
 * false when there is no connectivity service or no active network.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
