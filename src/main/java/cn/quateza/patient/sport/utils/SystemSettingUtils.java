/*
 * Sends the user to the screen that exempts this app from battery optimisation. If that screen is
 * missing, it opens the general list of optimised apps instead. If the app is already exempt,
 * nothing is shown.
 */
package cn.quateza.patient.sport.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Opens the system settings the exercise session depends on.
 */
public class SystemSettingUtils {

    /**
     * Asks the system to leave this app out of battery optimisation, so the heart-rate connection
     * survives a locked screen; falls back to the list of optimised apps.
     */
    public static void batteryOptimizeSetting(Activity activity) {
        // A null activity is ignored rather than failing.
        if (activity == null) {
            return;
        }
        // If the power service is missing, the check is skipped and the request is still made.
        PowerManager powerManager = (PowerManager) activity.getSystemService(Activity.POWER_SERVICE);
        // Already exempt, so calling this at every session start prompts only while the exemption
        // is missing.
        if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The request screen needs this package URI to know which app to exempt.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // In the general list the user picks the app by hand. If this screen is missing
                // too, the call does nothing.
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
                // no battery settings on this device
            }
        }
    }
}
