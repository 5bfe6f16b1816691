/*
 * A single shared instance turns scan results from one kitchen scale into local broadcasts.
 * startConnect picks a decoder, registers a receiver for the scanner's "action_device_appear"
 * events and starts a scan under its own id. The receiver passes that scale's advertisements to
 * the decoder, which calls back getFoodScaleData and the connect and disconnect callbacks. Every
 * broadcast carries the scale's MAC, and the connection state goes out as 2 on start, 1 once
 * connected and 0 on stop or disconnect. A non-null decoder marks a running session, and
 * stopConnect undoes everything startConnect set up.
 */
package com.dravanex.scale.measure.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.FoodMeasureCallback;
import com.dravanex.scale.decoder.FoodietMeaureDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDoubleDecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;
import com.dravanex.scale.model.BleScale;

import java.util.ArrayList;

/**
 * Follows a kitchen scale by the readings it advertises and broadcasts each one
 * ("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA"). One-to-one scales (category 125)
 * count as connected once they name this phone; the others with their first reading.
 */
public class ScaleFoodietManager implements FoodMeasureCallback, BroadcastManagerCallbacks {
    /**
     * The same id goes to both startScan and stopScan, which pairs the two calls for this
     * manager's scan.
     */
    private static final String SCAN_ID = "qn-foodiet-scan";
    private static ScaleFoodietManager instance;
    private final Context context;
    private BleScale scale;
    private FoodietMeaureDecoder decoder;
    /**
     * Makes sure states 1 and 0 are each broadcast once per change rather than on every reading;
     * stopConnect resets it.
     */
    private boolean connected;

    private ScaleFoodietManager(Context context) {
        // Only the application context is kept, so this long-lived instance never holds on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call builds the instance and later contexts are ignored;
     * synchronized keeps two threads from creating two instances.
     */
    public static synchronized ScaleFoodietManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleFoodietManager(context);
        }
        return instance;
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScanResult result = intent.getParcelableExtra("extra_device_appear");
            // A null decoder drops events that arrive after stopConnect. The address must equal
            // the scale's MAC exactly (String.equals, case included). scale is always set whenever
            // decoder is, because startConnect assigns scale first.
            if (result != null && decoder != null && scale.getMac().equals(result.getDevice().getAddress())) {
                decoder.decodeData(result.getFirstManufacturerValue(), result);
            }
        }
    };

    public void startConnect(BleScale scale) {
        // Releases any previous session first. Its state 0 still goes out under the old scale's
        // MAC, because scale has not yet been replaced.
        stopConnect();
        this.scale = scale;
        // Category 125 gets the double decoder with this manager as both its measure and
        // connection callback; the others only report readings, so only getFoodScaleData marks
        // them connected.
        decoder = scale.getScaleCategory() == 125
                ? new BroadcastFoodietDoubleDecoderImpl(context, scale, null, true, this, this)
                : new BroadcastFoodietDecoderImpl(context, scale, null, this);
        // connected is false here, so the first onDeviceConnected afterwards is sure to send state
        // 1.
        sendConnectionState(2);
        // The receiver is registered before the scan starts, so no early result is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, new IntentFilter("action_device_appear"));
        BleScanService.startScan(context, SCAN_ID, true);
    }

    public void stopConnect() {
        // Nothing is running, so repeated calls do nothing and send no extra state 0.
        if (decoder == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        BleScanService.stopScan(context, SCAN_ID);
        decoder.doOnDestroy();
        // Clearing the decoder makes the receiver ignore any event still in flight.
        decoder = null;
        // Unlike onDeviceDisconnected, this sends 0 even when the scale was never connected.
        connected = false;
        sendConnectionState(0);
    }

    @Override
    public void getFoodScaleData(boolean isPeel, boolean isNegative, boolean isOverload, double weight, int scaleVersion,
                                 boolean isSteady, ScanResult result, double weightRadio, boolean isCountDown,
                                 boolean isPowerOff, boolean isVolume, ArrayList<Integer> supportUnits, int countDown,
                                 int unitRatio, boolean isLowPower, boolean isCharging, int battery, int precision) {
        // Every reading confirms the connection, but only the first one of a session actually
        // broadcasts state 1.
        onDeviceConnected();
        // Only peel, weight, negative, overload, version, steady and the weight step are
        // forwarded; units, battery, countdown and power flags are dropped.
        Intent intent = intent("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", isPeel);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", isNegative);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", isOverload);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", scaleVersion);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", isSteady);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", weightRadio);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDeviceConnected() {
        if (!connected) {
            connected = true;
            sendConnectionState(1);
        }
    }

    @Override
    public void onDeviceDisconnected() {
        // After a disconnect, the next reading sets connected again and sends state 1 once more.
        if (connected) {
            connected = false;
            sendConnectionState(0);
        }
    }

    private void sendConnectionState(int state) {
        Intent intent = intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private Intent intent(String action) {
        Intent intent = new Intent(action);
        // Needs scale to be set; every sender runs only after startConnect has assigned it.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", scale.getMac());
        return intent;
    }
}
