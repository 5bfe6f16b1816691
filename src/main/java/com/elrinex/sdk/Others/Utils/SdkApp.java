package com.elrinex.sdk.Others.Utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;

import java.util.List;
import java.util.Locale;

/**
 * The SDK's hold on the application: its context, the switches that tune the SDK's behaviour and
 * the start time of the measurement in progress.
 */
public class SdkApp {
    /** Deliver data frames to the listener even while the screen is off. */
    public static boolean SCREEN_TRANSFORM_DATA = false;
    /** Reconnect a dropped ECG device by itself; otherwise an event asks the app to do it. */
    public static boolean AUTO_CONNECT_DEVICE = true;
    public static boolean AUTO_CREATE_TASK = false;
    public static boolean AUTO_UPLOAD_RAW_DATA = false;
    /** Restart the adapter on every tenth reconnect attempt instead of every third. */
    public static boolean CUSTOM_PHONE = false;
    /** Reconnect to the known device without scanning for it first. */
    public static boolean DIRECT_RECONNECT = false;
    /** 0 turns the patch's LED on after connecting, any other value turns it off. */
    public static int LED_TYPE = 0;
    public static boolean NEW_TRANS = false;
    /** Filter the samples before the analysis. */
    public static boolean OPEN_ALGORITHM = true;
    public static boolean OPEN_HIGH_FILTER = false;
    /** Work out the respiration rate from the RR data. */
    public static boolean OPEN_JAVA_ALGORITHM = false;
    public static boolean SET_MTU = true;
    /** Rate the exercise strength from the heart rate. */
    public static boolean SPORT_BPM = false;
    /** Upload interval in seconds; -1 follows the configured schedule. */
    public static int UPLOAD_FREQ = -1;
    /** How long, in ms, oximeter samples are gathered into one result. */
    public static long BO_SAVE_TIME = 60 * 1000L;
    /** Whether the app runs in the foreground. */
    public static boolean sFore = true;

    private static final String MEASURE_TIME = "measure_time";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isScreenOn() {
        if (sContext == null) return false;
        PowerManager pm = (PowerManager) sContext.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /**
     * Start time of the measurement in progress, 0 when none; it survives a restart of the app so
     * that an interrupted measurement is resumed.
     */
    public static long getMeasureTime() {
        return PreferenceHandle.getLong(MEASURE_TIME, 0L);
    }

    public static void saveMeasureTime(long time) {
        PreferenceHandle.putLong(MEASURE_TIME, time);
    }

    public static void startVibrator() {
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 500, 500}, 0);
        }
    }

    public static void stopVibrator() {
        if (sContext == null) return;
        Vibrator vibrator = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Whether one of the app's own services is running.
     */
    public static boolean isRunningService() {
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getPackageName().equals(sContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceSN() {
        if (sContext == null) return "";
        String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isChinese() {
        return "zh".equals(getLanguage());
    }

    public static void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        sContext.registerReceiver(receiver, filter);
    }

    public static void unRegisterReceiver(BroadcastReceiver receiver) {
        try {
            sContext.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
