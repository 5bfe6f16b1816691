/*
 * Tries the store app first, then a browser, then a toast that shows the web address.
 */
package com.torsavel.android.utilslibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppMarketsUtils {

    /**
     * Opens the app's page in the given market app; without that app the web page at
     * webUrl + packageName opens instead.
     */
    public static void goAppShop(Context context, String packageName, String marketPackage, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Limiting the intent to one market app makes it fail with ActivityNotFoundException when
        // that app is missing, which starts the web fallback.
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // webUrl is joined to the package name with nothing between them, so it must end where
            // the id goes.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                ToastUtils.showToast(webUrl + packageName);
            }
        }
    }
}
