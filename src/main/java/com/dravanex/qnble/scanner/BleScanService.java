/*
 * Shares one low-latency Bluetooth LE scan among callers: startScan and stopScan send intents that
 * onStartCommand routes to start or stop, which add or remove the caller's id in scanIds. The
 * platform scan starts with the first id and stops, with the service, when the set empties;
 * results and events leave as local broadcasts through send.
 */
package com.dravanex.qnble.scanner;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs the Bluetooth LE scan for the SDK and broadcasts what it sees: "action_start_scan" and
 * "action_stop_scan" with the scan id, "action_device_appear" with each ScanResult, and
 * "action_scan_fail" with the failure code. Several callers (scan ids) share the one scan, which
 * stops when the last of them stops.
 */
public class BleScanService extends Service {
    private static final String TAG = "BleScanService";
    private static final String EXTRA_SCAN_ID = "extra_scan_id";
    private static final String EXTRA_START = "extra_start";
    private static final String EXTRA_NOT_CHECK_GPS = "extra_not_check_gps";
    /**
     * Failure code when location is off and the caller asked for the location check.
     */
    public static final int SCAN_FAIL_LOCATION_CLOSED = 5;
    /**
     * A set, so a repeated start with one id counts once and a single stop releases it; its
     * emptiness decides when the scan ends.
     */
    private final Set<String> scanIds = new HashSet<>();
    /**
     * Non-null exactly while the platform scan runs, which is how start and stop tell whether one
     * is active.
     */
    private BluetoothLeScanner scanner;

    public static void startScan(Context context, String scanId, boolean notCheckGps) {
        Intent intent = new Intent(context, BleScanService.class);
        intent.putExtra(EXTRA_SCAN_ID, scanId);
        intent.putExtra(EXTRA_START, true);
        intent.putExtra(EXTRA_NOT_CHECK_GPS, notCheckGps);
        context.startService(intent);
    }

    /**
     * Stopping also goes through startService, so starts and stops reach onStartCommand in the
     * order they were sent.
     */
    public static void stopScan(Context context, String scanId) {
        Intent intent = new Intent(context, BleScanService.class);
        intent.putExtra(EXTRA_SCAN_ID, scanId);
        intent.putExtra(EXTRA_START, false);
        context.startService(intent);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            // A result without a record gives a null byte array, which parseFromBytes turns into
            // an empty ScanRecord.
            byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            ScanResult scanResult = new ScanResult(result.getDevice(), ScanRecord.parseFromBytes(bytes), result.getRssi(),
                    result.getTimestampNanos());
            Intent intent = new Intent("action_device_appear");
            intent.putExtra("extra_device_appear", scanResult);
            send(intent);
        }

        @Override
        public void onScanFailed(int errorCode) {
            fail(errorCode);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String scanId = intent.getStringExtra(EXTRA_SCAN_ID);
        // A missing start extra counts as false, so the intent is handled as a stop.
        if (intent.getBooleanExtra(EXTRA_START, false)) {
            start(scanId, intent.getBooleanExtra(EXTRA_NOT_CHECK_GPS, false));
        } else {
            stop(scanId);
        }
        return START_NOT_STICKY;
    }

    @SuppressLint("MissingPermission")
    private void start(String scanId, boolean notCheckGps) {
        // Unless the caller opted out, location being off fails the start with code 5 and the id
        // is not recorded.
        if (!notCheckGps && !BleUtils.isLocationOpen(this)) {
            fail(SCAN_FAIL_LOCATION_CLOSED);
            return;
        }
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(this);
        // No adapter, Bluetooth off or no LE scanner all fail with the platform's internal-error
        // code; the id is not recorded.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            fail(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        // Only the first caller starts the platform scan, with no filters; later ids join the one
        // already running.
        if (scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, scanCallback);
            QNLogUtils.info(TAG, "scan started");
        }
        scanIds.add(scanId);
        Intent intent = new Intent("action_start_scan");
        intent.putExtra(EXTRA_SCAN_ID, scanId);
        send(intent);
    }

    @SuppressLint("MissingPermission")
    private void stop(String scanId) {
        scanIds.remove(scanId);
        // Removing an unknown id changes nothing; once the last id leaves, the scan stops and
        // stopSelf ends the service, whose onDestroy then finds scanner null.
        if (scanIds.isEmpty() && scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
            QNLogUtils.info(TAG, "scan stopped");
            stopSelf();
        }
        // The stop broadcast is sent even when other ids keep the scan running.
        Intent intent = new Intent("action_stop_scan");
        intent.putExtra(EXTRA_SCAN_ID, scanId);
        send(intent);
    }

    private void fail(int code) {
        // Failures carry only the code, no scan id, so every listener receives them.
        Intent intent = new Intent("action_scan_fail");
        intent.putExtra("extra_scan_fail_type", code);
        send(intent);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy() {
        // Ends a scan still running if the service is destroyed while ids remain, e.g. by
        // stopService.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
