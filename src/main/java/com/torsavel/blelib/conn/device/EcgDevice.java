/*
 * Defines the ECG device type. It registers under TYPE_NAME on the same service UUID that
 * HeartRateDevice uses, and its connection subscribes to one characteristic through the descriptor
 * returned by getDescriptorUUID. Notifications from that characteristic are not decoded. Each one
 * yields a random value that is both returned and appended to a shared cache, which callers read
 * through getEcgValueCaches.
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

import java.util.LinkedList;
import java.util.UUID;

/**
 * @ClassName EcgDevice
 */
public class EcgDevice extends BaseBluetoothDevice {
    public final static String TYPE_NAME = "device_type_ecg";
    public final static UUID SERVICE_UUID = UUID.fromString("0000180D-0000-1000-8000-00805F9B34FB");
    /**
     * Static, so every EcgDevice and every connection writes to this one list. getEcgValueCaches
     * returns the live list itself, and it holds at most 60 entries, oldest first.
     */
    private final static LinkedList<String> ecgValueCaches= new LinkedList<>();
    public static LinkedList<String> getEcgValueCaches() {
        return ecgValueCaches;
    }
    public EcgDevice(Application application, Handler handler) {
        super(application, handler, TYPE_NAME, SERVICE_UUID);
    }

    @Override
    protected IConnect createConnect(Context context, String address, IConnetListner connetListner, String targetName, UUID serviceUUID, byte[] protocolData) {
        return new HeartRateConnect(context, address, connetListner, targetName, serviceUUID, protocolData);
    }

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
         * 数据返回：生成模拟值并缓存最近60个
         */
        @Override
        protected String onCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Any other characteristic gives null and adds nothing to the cache.
            if (characteristic.getUuid().equals(getCharacteristicUUID())) {
                // Math.random() lies in [0,1), so the cast yields 0 to 79 and the result is 60 to
                // 139; for example 0.5 gives 40 + 60 = "100".
                String result = String.valueOf((int)(Math.random() * 80 ) + 60);//模拟心率
                ecgValueCaches.addLast(result);

                // Trimming after the append keeps the size at 60: the 61st value pushes out the
                // first one.
                if(ecgValueCaches.size() > 60){
                    ecgValueCaches.removeFirst();
                }

                return result;
            }
            return null;
        }
    }
}
