/*
 * Android service for the measuring tape. start puts a TapeUser in the service intent and stop
 * ends the service. readTarget builds the BleScale from that intent, and createDecoder hands the
 * scale to TapeDecoder. TapeDecoder's decodeData turns each reading into a TapeMeasureResult and
 * posts it, with the device address, as a LocalBroadcastManager broadcast.
 */
package com.dravanex.tape.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.tape.model.TapeUser;

import java.util.UUID;

/**
 * Connects the measuring tape and broadcasts its readings ("com.dravanex.tape.
 * ACTION_GET_TAPE_MEASURE_DATA"). A reading is three bytes: flags (bit 0 the saved result, bit 1
 * inches, else centimetres) and the length in tenths, high byte first.
 */
public class TapeBleService extends ScaleBleService {
    private static final String EXTRA_TAPE_USER = "extra_tape_user";

    public static void start(Context context, TapeUser user) {
        Intent intent = new Intent(context, TapeBleService.class);
        intent.putExtra(EXTRA_TAPE_USER, user);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, TapeBleService.class));
    }

    @Override
    protected boolean readTarget(Intent intent) {
        // Gives false when the extra or its MAC is missing. Otherwise only the MAC and the
        // internal model are copied into a new scale held in the inherited scale field.
        TapeUser tapeUser = intent.getParcelableExtra(EXTRA_TAPE_USER);
        if (tapeUser == null || tapeUser.getMac() == null) {
            return false;
        }
        scale = new BleScale();
        scale.setMac(tapeUser.getMac());
        scale.setModelId(tapeUser.getInternalModel());
        return true;
    }

    @Override
    protected MeasureDecoder createDecoder(BleScale scale, BleUser user) {
        // The user argument is not used, because the tape decoder needs only the scale.
        return new TapeDecoder(this, scale);
    }

    static class TapeDecoder extends MeasureDecoder {
        private final Context context;

        TapeDecoder(Context context, BleScale scale) {
            super(scale, null, new Broadcaster(context, scale.getMac()));
            this.context = context.getApplicationContext();
        }

        @Override
        public void decodeData(UUID characterId, byte[] value) {
            // Packets shorter than three bytes are dropped without a broadcast, because all three
            // bytes are needed.
            if (value == null || value.length < 3) {
                return;
            }
            TapeMeasureResult result = new TapeMeasureResult();
            // Example: bytes 0x02, 0x01, 0x2C give save false (bit 0 clear) and unit 1 (bit 1 set,
            // inches). The length is 0x012C = 300 tenths, so the value is 30.0.
            result.setSave(ConvertUtils.getBit(value[0], 0) == 1);
            result.setUnit(ConvertUtils.getBit(value[0], 1));
            result.setValue(ConvertUtils.bytes2Int(value[1], value[2]) / 10.0);
            Intent intent = new Intent("com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mScale.getMac());
            intent.putExtra("com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA", result);
            // This is a local broadcast, so only receivers registered in this process get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void doOnDestroy() {
        }
    }
}
