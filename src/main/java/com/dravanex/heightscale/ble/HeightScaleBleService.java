/*
 * Runs the ScaleBleService connection for a height scale, giving it a HeightScaleCompatDecoderImpl
 * wired to a HeightCallback. Data flows from onData into the decoder, and the decoder's reports
 * come back through HeightCallback, which writes commands to the scale, reads the battery, logs
 * most events and broadcasts the height failure and the start of interaction. The battery branch
 * of onData uses callback, which exists only once createDecoder has run.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;
import android.content.Intent;

import com.dravanex.heightscale.decoder.HeightScaleCompatDecoderImpl;
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.UUID;

/**
 * Connects a height-and-weight scale; its frames go through HeightScaleCompatDecoderImpl. Beyond
 * a body scale it broadcasts a failed height measurement and reads the battery service.
 */
public class HeightScaleBleService extends ScaleBleService {
    private static final String TAG = "HeightScaleBleService";
    /**
     * The standard Bluetooth Battery Service and its Battery Level characteristic, whose value is
     * one byte of charge in percent.
     */
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private HeightCallback callback;

    public static void start(Context context, BleScale scale, BleUser user) {
        start(context, HeightScaleBleService.class, scale, user);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, HeightScaleBleService.class));
    }

    @Override
    protected MeasureDecoder createDecoder(BleScale scale, BleUser user) {
        // A fresh callback per decoder, bound to the scale's MAC, replaces the one onData uses for
        // battery values.
        callback = new HeightCallback(this, scale.getMac());
        return new HeightScaleCompatDecoderImpl(scale, user, callback);
    }

    @Override
    protected void onData(UUID characteristic, byte[] value) {
        // Battery Level values go to the callback here and never reach the decoder; an empty value
        // falls through to the base class.
        if (BATTERY_LEVEL.equals(characteristic) && value != null && value.length > 0) {
            callback.onGetBatteryInfo(value[0] & 0xFF);
            return;
        }
        super.onData(characteristic, value);
    }

    private class HeightCallback extends Broadcaster implements HeightScaleDecoderCallBack {
        HeightCallback(Context context, String mac) {
            super(context, mac);
        }

        @Override
        public void onWriteScaleData(UUID characteristic, byte[] data) {
            write(data);
        }

        @Override
        public void onGetRealTimeWeight(double weight, HeightModeStatus status) {
            // The height-mode status is dropped; the live weight goes on to the Broadcaster's
            // two-argument form with 0.
            onGetRealTimeWeight(weight, 0);
        }

        @Override
        public void getRealTimeHeight(double height, HeightModeStatus status) {
            // Live height is only logged, not broadcast.
            QNLogUtils.d(TAG, "live height " + height);
        }

        @Override
        public void getRealTimeHeightFail(HeightModeStatus status) {
            send(intent("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL"));
        }

        @Override
        public void isHeartRateScale(boolean heartRateScale) {
            QNLogUtils.d(TAG, "heart rate scale " + heartRateScale);
        }

        @Override
        public void readBattery(UUID uuid) {
            // The uuid argument is not used: the standard Battery Level is always read, and its
            // value comes back through onData.
            read(BATTERY_SERVICE, BATTERY_LEVEL);
        }

        @Override
        public void onSetCompatConfigResult(CompatHeightScaleConfigResult result) {
            // Only the two unit results are logged; the voice and user mode results have no
            // getters.
            QNLogUtils.d(TAG, "settings taken: unit " + result.isChangeWeightUnitResult() + ", height unit "
                    + result.isChangeHeightUnitResult());
        }

        @Override
        public void onStartInteracting() {
            send(intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING"));
        }

        @Override
        public void onGetBarCode(String code) {
            QNLogUtils.d(TAG, "bar code " + code);
        }

        @Override
        public void onGetBarCodeFail() {
            QNLogUtils.d(TAG, "bar code failed");
        }
    }
}
