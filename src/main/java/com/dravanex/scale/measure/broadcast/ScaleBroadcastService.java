/*
 * An Android started service that follows one broadcast scale. start packs the scale, the user and
 * the GPS flag into an intent. onStartCommand builds a ScaleBleService.Broadcaster for the scale's
 * MAC and a decoder by category, then registers the receiver and starts the scan. The receiver
 * keeps only that scale's results, reports state 1 on the first one and hands every result to the
 * decoder, which reports through the broadcaster. onDestroy stops the scan, destroys the decoder
 * and reports state 0.
 */
package com.dravanex.scale.measure.broadcast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastIsenseDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastOkOkHealthDecoderImpl;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * Follows a broadcast scale, which only advertises its readings: it scans, decodes the scale's
 * advertisements (category 121 with the iSense decoder, others with the OK OK Health decoder) and
 * broadcasts the readings like a connected scale. The first advertisement counts as connected.
 */
public class ScaleBroadcastService extends Service {
    /**
     * The extra keys are shared by start and onStartCommand, so the two must stay in step.
     */
    private static final String EXTRA_SCALE = "extra_ble_scale";
    private static final String EXTRA_USER = "extra_ble_user";
    private static final String EXTRA_NOT_CHECK_GPS = "extra_not_check_gps";
    /**
     * The same id goes to startScan and stopScan, which pairs the scan this service starts with
     * the one it stops.
     */
    private static final String SCAN_ID = "qn-broadcast-scan";
    private BleScale scale;
    private MeasureDecoder decoder;
    private ScaleBleService.Broadcaster broadcaster;
    /**
     * Reset on every start command, so each new session reports state 1 again.
     */
    private boolean seen;

    public static void start(Context context, BleScale scale, BleUser user, boolean notCheckGps) {
        Intent intent = new Intent(context, ScaleBroadcastService.class);
        intent.putExtra(EXTRA_SCALE, scale);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_NOT_CHECK_GPS, notCheckGps);
        // Repeated calls reach the same running service through onStartCommand, which replaces the
        // session.
        context.startService(intent);
    }

    public static void stop(Context context) {
        // Stopping the service runs onDestroy, which does the cleanup.
        context.stopService(new Intent(context, ScaleBroadcastService.class));
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScanResult result = intent.getParcelableExtra("extra_device_appear");
            // A null decoder drops results after onDestroy; the address must equal the scale's MAC
            // exactly.
            if (result == null || decoder == null || !scale.getMac().equals(result.getDevice().getAddress())) {
                return;
            }
            if (!seen) {
                seen = true;
                // State 1 goes out before the first decode, so listeners see the scale as
                // connected before its first reading.
                broadcaster.onMeasureStateChange(1);
            }
            decoder.decodeBroadcastData(result);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is nothing to follow, so no scan is started.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        scale = intent.getParcelableExtra(EXTRA_SCALE);
        BleUser user = intent.getParcelableExtra(EXTRA_USER);
        // A scale without a MAC cannot be matched against scan results, so the service stops
        // itself.
        if (scale == null || scale.getMac() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        broadcaster = new ScaleBleService.Broadcaster(this, scale.getMac());
        decoder = scale.getScaleCategory() == 121
                ? new BroadcastIsenseDecoderImpl(this, scale, user, broadcaster)
                : new BroadcastOkOkHealthDecoderImpl(this, scale, user, broadcaster);
        seen = false;
        // Removing the receiver first keeps a repeated start command from registering it twice;
        // LocalBroadcastManager ignores a receiver that was not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(scanReceiver, new IntentFilter("action_device_appear"));
        // The flag defaults to false when the extra is missing.
        BleScanService.startScan(this, SCAN_ID, intent.getBooleanExtra(EXTRA_NOT_CHECK_GPS, false));
        // NOT_STICKY means Android does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
        BleScanService.stopScan(this, SCAN_ID);
        // A null decoder means no session ever started, so no state 0 is sent.
        if (decoder != null) {
            decoder.doOnDestroy();
            // State 0 goes out even if the scale was never seen.
            broadcaster.onMeasureStateChange(0);
            decoder = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound: bindService receives no binder.
        return null;
    }
}
