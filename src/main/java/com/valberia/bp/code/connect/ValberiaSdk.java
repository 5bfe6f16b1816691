/*
 * Runs one read at a time. startCommunicate stops any earlier read, builds a new NibpDevice from
 * the scanned target, gives it a classic Bluetooth link, connects and starts the overtime on the
 * main looper. The first success or failure cancels the overtime, and stopCommunicate cancels
 * everything and disconnects.
 */
package com.valberia.bp.code.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valberia.bp.code.base.ValberiaDevice;
import com.valberia.bp.code.callback.CommunicateCallback;
import com.valberia.bp.code.measurement.NibpDevice;

/**
 * Reads the stored measurements of a blood pressure monitor: it links the monitor over classic
 * Bluetooth (serial port) and runs its protocol (NibpDevice). A read that brings no result within
 * the overtime fails with 6 and is stopped.
 */
public class ValberiaSdk {
    private static final int ERROR_RECIEVEING = 6;
    /**
     * Whether a read deletes the measurements it read from the monitor.
     */
    public static boolean isDelete;
    /**
     * Main-looper handler, so the overtime runnable and its failure callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Overtime in milliseconds; the default 10000 allows 10 s for a whole read.
     */
    private int communicateOvertime = 10000;
    private NibpDevice device;

    /**
     * deleteAfterRead sets isDelete. The key names the app to monitors that check it; the
     * monitors read here do not.
     */
    public void init(String key, boolean deleteAfterRead) {
        isDelete = deleteAfterRead;
    }

    public void setCommunicateOvertime(int communicateOvertime) {
        this.communicateOvertime = communicateOvertime;
    }

    public void startCommunicate(Context context, ValberiaDevice target, final CommunicateCallback callback) {
        // Clears any pending overtime and the previous device first, so an old read cannot fail
        // the new one.
        stopCommunicate();
        device = new NibpDevice();
        device.setDevice(target.getDevice());
        device.setRecord(target.getRecord());
        device.setRssi(target.getRssi());
        // Uses the application context so the link does not hold on to an activity.
        device.setCommunicationManager(new ClassicBluetoothManager(context.getApplicationContext(), device));
        final Runnable overtime = new Runnable() {
            @Override
            public void run() {
                // Disconnects before reporting, so the caller's handler sees the link already
                // closed.
                stopCommunicate();
                callback.onCommunicateFailed(ERROR_RECIEVEING);
            }
        };
        // Wraps the caller's callback so that a result or failure also cancels the overtime.
        device.connect(new CommunicateCallback() {
            @Override
            public void onCommunicateSuccess(String result) {
                handler.removeCallbacks(overtime);
                callback.onCommunicateSuccess(result);
            }

            @Override
            public void onCommunicateFailed(int errorCode) {
                handler.removeCallbacks(overtime);
                callback.onCommunicateFailed(errorCode);
            }

            @Override
            public void onCommunicateProgress(int state) {
                callback.onCommunicateProgress(state);
            }
        });
        // Counted from the start of the read and not reset by progress. With 10000, a read still
        // receiving at 10 s fails with 6.
        handler.postDelayed(overtime, communicateOvertime);
    }

    public void stopCommunicate() {
        // A null token removes every pending callback and message of this handler, including the
        // overtime.
        handler.removeCallbacksAndMessages(null);
        if (device != null) {
            device.disconnect();
            device = null;
        }
    }
}
