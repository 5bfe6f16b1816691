/*
 * Wraps a decoder that is fed with what the scale notifies. The decoder's writes back to the scale
 * go out through the delegate, addressed to the write characteristic that matches the service
 * chosen with prepare. Until prepare has been called every reply is dropped, so it must come
 * before data is passed in.
 */
package com.qn.device.out;

import android.content.Context;

import com.dravanex.scale.decoder.BleScaleDecoderImpl;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.qn.device.listener.QNBleProtocolDelegate;

import java.util.UUID;

/**
 * Runs the scale protocol over a GATT link the app keeps itself: the app hands in what the scale
 * notifies, the handler answers through the delegate and broadcasts the readings like the SDK's
 * own services, so the data listener gets them the same way.
 */
public class QNBleProtocolHandler {
    /**
     * Only this service is matched by name; every other prepared service is answered on
     * WRITE_SECOND.
     */
    private static final String SERVICE_FIRST = "0000ffe0-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_FIRST = "0000ffe3-0000-1000-8000-00805f9b34fb";
    private static final String WRITE_SECOND = "0000fff2-0000-1000-8000-00805f9b34fb";
    private final BleScaleDecoderImpl decoder;
    private String serviceUuid;

    public QNBleProtocolHandler(BleScale scale, BleUser user, final QNBleDevice device, final QNBleProtocolDelegate delegate,
                                Context context) {
        decoder = new BleScaleDecoderImpl(scale, user, new ScaleBleService.Broadcaster(context, device.getMac()) {
            @Override
            public void onWriteScaleData(UUID characteristic, byte[] data) {
                // With no service prepared, the reply is dropped without notice.
                if (serviceUuid != null) {
                    // Service ffe0 writes to ffe3, while fff0 or any other value writes to fff2;
                    // the comparison is exact string equality, so an upper-case ffe0 UUID would go
                    // to fff2.
                    String write = SERVICE_FIRST.equals(serviceUuid) ? WRITE_FIRST : WRITE_SECOND;
                    delegate.writeCharacteristicValue(serviceUuid, write, data, device);
                }
            }
        });
    }

    /**
     * The service the app found on the scale, FFE0 or FFF0; it decides where replies are written.
     */
    public void prepare(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void onGetBleData(String serviceUuid, String characteristicUuid, byte[] data) {
        // UUID.fromString throws IllegalArgumentException on a malformed characteristic string,
        // before the decoder sees the data.
        decoder.decodeData(UUID.fromString(characteristicUuid), data);
    }
}
