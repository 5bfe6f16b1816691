/*
 * Ties the generic BaseBluetoothDevice to a blood-pressure connection built on BaseBleHDPConnect.
 * The type name and service UUID are given to the superclass, and createConnect hands each new
 * connection the values it receives. The inner connection gives the base class the characteristic
 * and descriptor UUIDs to use. It also turns each value read from that characteristic into one
 * number, returned as a decimal string.
 */
package com.torsavel.blelib.conn.device;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import com.torsavel.blelib.conn.BaseBleHDPConnect;
import com.torsavel.blelib.conn.BaseBluetoothDevice;
import com.torsavel.blelib.conn.IConnect;

import java.util.UUID;

public class BloodPressureDevice extends BaseBluetoothDevice {

    public static final UUID SERVICE_UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public static final String TYPE_NAME = "device_type_blood_presure";

    public BloodPressureDevice(Application application, Handler handler) {
        super(application, handler, TYPE_NAME, SERVICE_UUID);
    }


    @Override
    protected IConnect createConnect(Context context, String devType, final IConnetListner listner, String deviceMac,
                                     UUID serviceUUID, byte[] record) {
        // Each call builds a new connection object; this class keeps no reference to it.
        return new BloodPressureConnect(context, devType, listner, deviceMac, serviceUUID, record);
    }

    private static class BloodPressureConnect extends BaseBleHDPConnect {

        final UUID characteristicUUID = UUID.fromString("ba11f08c-5f14-0b0d-10a0-007cbe21d124");
        /**
         * This UUID is the Client Characteristic Configuration descriptor, returned as the
         * descriptor UUID.
         */
        final UUID descriptorUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        BloodPressureConnect(Context context, String devType, IConnetListner listner, String deviceMac, UUID serviceUUID, byte[] record) {
            super(context, devType, listner, deviceMac, serviceUUID, record);
        }

        @Override
        protected UUID getCharacteristicUUID() {
            return characteristicUUID;
        }

        @Override
        protected UUID getDescriptorUUID() {
            return descriptorUUID;
        }

        /**
         * Returns null for any other characteristic and for an empty value, so only this
         * characteristic yields a reading.
         */
        @Override
        protected String onCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic.getUuid().equals(getCharacteristicUUID())) {
                byte[] data = characteristic.getValue();
                if (data == null || data.length == 0) {
                    return null;
                }
                // Bit 0 of the first byte selects the reading: when clear, one unsigned byte at
                // offset 1; when set, an unsigned 16-bit little-endian value at offset 2.
                int offset = 1;
                if ((data[0] & 0x01) == 1) {
                    offset = 2;
                }
                // For example, {0x00, 0x78} reads 0x78 and returns "120", and {0x01, 0x00, 0x78,
                // 0x00} reads bytes 2 and 3 as 0x0078, also "120". A value too short for the
                // chosen format makes getIntValue return null, which String.valueOf turns into
                // "null".
                int systole = characteristic.getIntValue(
                        offset == 1 ? BluetoothGattCharacteristic.FORMAT_UINT8 : BluetoothGattCharacteristic.FORMAT_UINT16, offset);
                return String.valueOf(systole);
            }
            return null;
        }
    }
}
