/*
 * Answers the checks the scan and connection code need before using Bluetooth LE, each from a
 * fresh look-up of system services or granted permissions, and holds one process-wide switch for
 * advertising.
 */
package com.dravanex.qnble.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/**
 * What the phone offers for Bluetooth LE: support, state, permissions and location.
 */
public class BleUtils {
    /**
     * volatile so a change made on one thread is seen by the next read on any other.
     */
    private static volatile boolean ignoreAdvertise;

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the device offers no Bluetooth service, which every caller here treats as no
        // Bluetooth.
        return manager == null ? null : manager.getAdapter();
    }

    public static boolean isSupportBLE(Context context) {
        // Needs both the LE feature and an adapter.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getBluetoothAdapter(context) != null;
    }

    public static boolean isEnable(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The app runs under the Android 12 Bluetooth permissions, which need no location.
     */
    public static boolean isRunOnAndroid12Mode(Context context) {
        // Both parts are needed: the split Bluetooth permissions of API 31 apply only when the
        // device runs it and the app targets it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
    }

    public static boolean hasBlePermission(Context context) {
        if (isRunOnAndroid12Mode(context)) {
            // Under API 31 rules both scan and connect must be granted; otherwise the older
            // BLUETOOTH and BLUETOOTH_ADMIN pair is checked.
            return granted(context, Manifest.permission.BLUETOOTH_SCAN) && granted(context, Manifest.permission.BLUETOOTH_CONNECT);
        }
        return granted(context, Manifest.permission.BLUETOOTH) && granted(context, Manifest.permission.BLUETOOTH_ADMIN);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either precision of location permission is enough.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isLocationOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either GPS or network location is enabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The phone can advertise, which broadcast scales need to learn the unit and pairing.
     */
    public static boolean isSupportAdviser(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        // The advertiser is null while Bluetooth is off or when the chip cannot advertise.
        return adapter != null && adapter.isEnabled() && adapter.getBluetoothLeAdvertiser() != null;
    }

    /**
     * With ignore set, the phone sends no advertisements to broadcast scales.
     */
    public static void setIgnoreAdvertise(boolean ignore) {
        ignoreAdvertise = ignore;
    }

    public static boolean isIgnoreAdvertise() {
        return ignoreAdvertise;
    }

    private static boolean granted(Context context, String permission) {
        // Checks the permission for the calling process or, outside a call from another process,
        // for this app itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
