/*
 * A single shared instance runs at most one non-connectable Bluetooth LE advertisement. advertise
 * and advertiseFoodiet build the same 12-byte payload and hand it to start. start leaves an
 * identical payload running unless a reset was asked for; otherwise it stops the old advertisement
 * and starts the new one. advertising holds the payload last started and is cleared by stop and on
 * start failure, so the next request starts again. statusCallback is replaced on every
 * getInstance, so only the latest caller hears the start results.
 */
package com.dravanex.scale.measure.broadcast;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.MacUtils;

import java.util.Arrays;

/**
 * The phone's own advertisement to broadcast scales. Its manufacturer data (company id 0xFFFF)
 * is the scale's MAC (6 bytes, "00:00:00:00:00:00" for any scale), this phone's id (3 bytes,
 * the last octets of MacUtils.getAndroidIdAsMac reversed, as paired scales report it), the unit
 * and two bytes of the scale version or model. An identical advertisement is not restarted unless
 * a reset was asked for.
 */
public class QNAdvertiseManager {
    private static final int COMPANY_ID = 0xFFFF;
    private static QNAdvertiseManager instance;
    private AdvertiseStatusCallback statusCallback;
    /**
     * Null when nothing is being advertised; start compares each new payload against it.
     */
    private byte[] advertising;
    /**
     * One-shot: consumed by the next start that actually restarts.
     */
    private boolean resetAdvertise;

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            if (statusCallback != null) {
                statusCallback.onStartSuccess();
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            // Clearing the payload lets a later identical request retry instead of looking as if
            // it were already running.
            advertising = null;
            if (statusCallback != null) {
                statusCallback.onStartFailure();
            }
        }
    };

    public static synchronized QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        if (instance == null) {
            instance = new QNAdvertiseManager();
        }
        // Replaced on every call, even with null, so earlier callers stop receiving results.
        instance.statusCallback = callback;
        return instance;
    }

    public void setResetAdvertise(boolean resetAdvertise) {
        this.resetAdvertise = resetAdvertise;
    }

    /**
     * Tells broadcast body scales the unit to show; version is four hex digits.
     */
    public boolean advertise(Context context, String mac, String version, int unit) {
        // version is parsed as hex, so "1A2B" becomes the bytes 0x1A and 0x2B; a string that is
        // not hex throws NumberFormatException.
        return start(context, build(context, mac, version, unit));
    }

    /**
     * Tells a one-to-one kitchen scale it is paired with this phone, and the unit.
     */
    public boolean advertiseFoodiet(Context context, String mac, String modelId, int unit) {
        // modelId fills the same two bytes and must also be hex.
        return start(context, build(context, mac, modelId, unit));
    }

    /**
     * Returns whether an advertisement was running.
     */
    @SuppressLint("MissingPermission")
    public boolean stop(Context context) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        // Read before the field is cleared, so the result reflects the state before the call.
        boolean wasAdvertising = advertising != null;
        // With Bluetooth off no stop call is made, but the payload is still forgotten.
        if (advertiser != null && wasAdvertising) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        advertising = null;
        return wasAdvertising;
    }

    private byte[] build(Context context, String mac, String fourHex, int unit) {
        byte[] data = new byte[12];
        String[] octets = (mac == null ? "00:00:00:00:00:00" : mac).split(":");
        // A MAC with fewer than six octets leaves the remaining bytes at zero; each octet must be
        // hex.
        for (int i = 0; i < 6 && i < octets.length; i++) {
            // The byte cast keeps the bits: "A5" is 165, stored as byte -91.
            data[i] = (byte) Integer.parseInt(octets[i], 16);
        }
        // Needs at least six colon-separated parts; octets 5, 4 and 3 are taken in reverse order.
        String[] phone = MacUtils.getAndroidIdAsMac(context).split(":");
        data[6] = (byte) Integer.parseInt(phone[5], 16);
        data[7] = (byte) Integer.parseInt(phone[4], 16);
        data[8] = (byte) Integer.parseInt(phone[3], 16);
        // Only the low 8 bits of the unit are kept.
        data[9] = (byte) unit;
        // Null or empty gives 0. Hex with more than four digits loses its high bits, since only
        // the low 16 bits are stored.
        int value = fourHex == null || fourHex.isEmpty() ? 0 : Integer.parseInt(fourHex, 16);
        data[10] = (byte) (value >> 8);
        data[11] = (byte) value;
        return data;
    }

    @SuppressLint("MissingPermission")
    private boolean start(Context context, byte[] data) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        // Returns false without touching the stored payload or the reset flag.
        if (advertiser == null || BleUtils.isIgnoreAdvertise()) {
            return false;
        }
        // Compares contents; a stored null never equals a new payload, so the first request always
        // starts.
        if (Arrays.equals(data, advertising) && !resetAdvertise) {
            return true;
        }
        resetAdvertise = false;
        // Android tracks an advertisement by its callback, so the old one has to be stopped before
        // the same callback can start a new one.
        if (advertising != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        // Stored before the outcome is known; onStartFailure clears it again.
        advertising = data;
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(false)
                .build();
        AdvertiseData advertiseData = new AdvertiseData.Builder().addManufacturerData(COMPANY_ID, data).build();
        advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
        // true means the start was requested; success or failure arrives later through
        // advertiseCallback.
        return true;
    }

    private BluetoothLeAdvertiser advertiser(Context context) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        // Null when there is no adapter or it is off; getBluetoothLeAdvertiser itself can also
        // return null on phones without advertising support.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeAdvertiser();
    }
}
