/*
 * A process-wide singleton of public fields that init fills from the package manager, secure
 * settings, display metrics and the telephony service. Until init runs, or when init gets a null
 * context, the fields keep their defaults, and model and OS version are already taken from Build.
 * The fields are plain public strings, so any caller may read or overwrite them, and a second init
 * overwrites them again.
 */
package com.torsavel.android.httplibrary.sign;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * What the app tells the server about the device; filled once by init.
 */
public class DeviceInfoConfig {

    private static final DeviceInfoConfig INSTANCE = new DeviceInfoConfig();

    public String appVersion = "";
    public String deviceOS = "Android";
    public String uuid = "";
    public String deviceModel = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public String resolution = "";
    public String isp = "";
    /**
     * The store the app came from, from the manifest meta-data "CHANNEL".
     */
    public String channel = "";

    public static DeviceInfoConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the manifest sets none, so the field falls back to an
            // empty string and is never null.
            appVersion = info.versionName == null ? "" : info.versionName;
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get("CHANNEL") != null) {
                // Bundle.get returns an Object, which is a number when the manifest value is
                // numeric, so String.valueOf turns either kind into text.
                channel = String.valueOf(appInfo.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Own package: always found.
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes gives the same UUID for the same ANDROID_ID on every init. Only when
        // there is no ANDROID_ID is the UUID random, and then it changes with each init.
        uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes()).toString() : UUID.randomUUID().toString();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width, then height, in pixels, joined by "*", e.g. 1080*2340.
        resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // isp keeps its empty default when there is no telephony service or no operator name.
        if (telephony != null && telephony.getNetworkOperatorName() != null) {
            isp = telephony.getNetworkOperatorName();
        }
    }
}
