/*
 * Defines the heart-rate device type on the same service and characteristic UUIDs as EcgDevice,
 * but its connection decodes each notification instead of simulating one. BaseBleHDPConnect gets
 * the characteristic and descriptor UUIDs through the two getters. onCharacteristic turns a
 * matching notification into the rate as decimal text.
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

/**
 * @ClassName HeartRateDevice
 */
public class HeartRateDevice extends BaseBluetoothDevice {
    public final static String TYPE_NAME = "device_type_heart_rate";
    public final static UUID SERVICE_UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");

    public HeartRateDevice(Application application, Handler handler) {
        super(application, handler, TYPE_NAME, SERVICE_UUID);
    }

    @Override
    protected IConnect createConnect(Context context, String address, IConnetListner connetListner, String targetName, UUID serviceUUID, byte[] protocolData) {
        return new HeartRateConnect(context, address, connetListner, targetName, serviceUUID, protocolData);
    }

    /**
     * A separate private class from the ECG connection, with the same UUIDs; only onCharacteristic
     * differs.
     */
    private static class HeartRateConnect extends BaseBleHDPConnect {

        final UUID characteristicUUID = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");
        final UUID descriptorUUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

        HeartRateConnect(Context
                                 context, String
                                 address, IConnetListner
                                 connetListner, String
                                 targetName, UUID
                                 serviceUUID, byte[] protocolData) {
            super(context, address, connetListner, targetName, serviceUUID, protocolData);
        }

        //获取蓝牙设备特征的UUID
        @Override
        protected UUID getCharacteristicUUID() {
            return characteristicUUID;
        }

        /***
         *  注册监听--描述的UUID
         ***/
        @Override
        protected UUID getDescriptorUUID() {
            return descriptorUUID;
        }

        /***
         * 数据返回：首字节最低位决定心率值为8位或16位，值从第二个字节开始
         */
        @Override
        protected String onCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic.getUuid().equals(getCharacteristicUUID())) {
                byte[] bytes = characteristic.getValue();
                // A null or empty value gives null, as does any characteristic with another UUID.
                if(bytes != null && bytes.length > 0) {
                    int b0 = bytes[0];
                    int size;
                    // Bit 0 of the first byte picks the width: set means a two-byte value and
                    // clear means one byte. The other bits of that byte are ignored.
                    if ((b0 & 0x01) == 0x01) {
                        size = 2;
                    } else {
                        size = 1;
                    }
                    int format_id = size == 1 ? BluetoothGattCharacteristic.FORMAT_UINT8 : BluetoothGattCharacteristic.FORMAT_UINT16;
                    // Offset 1 skips the flags byte. For example, {0x00, 0x48} reads UINT8 0x48
                    // and returns "72", and {0x01, 0x48, 0x00} reads a little-endian UINT16, which
                    // is also "72".
                    return String.valueOf(characteristic.getIntValue(format_id, 1).intValue());
                }
            }
            return null;
        }
    }
}
