package com.dravanex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleItemData;
import com.qn.device.out.QNScaleStoreData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The radio side of the scale tests: advertisements as a scale sends them (a local name and one
 * manufacturer structure), notifications on a connected GATT, a wait for what threads and the
 * main looper deliver, and a data listener that writes down what it gets.
 */
public final class BleTestKit {
    public static byte[] record(String name, int... value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length() + 1);
        out.write(0x09);
        out.write(name.getBytes(), 0, name.length());
        out.write(value.length + 3);
        out.write(0xFF);
        out.write(0xAA);
        out.write(0x55);
        for (int b : value) {
            out.write(b);
        }
        return out.toByteArray();
    }

    public static ScanResult scan(String mac, String name, int... value) {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                ScanRecord.parseFromBytes(record(name, value)), -60, null);
    }

    public static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Runs the service the code under test just started, with the radio on, and returns the GATT
     * it opened to the MAC.
     */
    public static BluetoothGatt serviceGatt(Class<? extends Service> service, String mac) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(service.getName()));
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().get(0);
    }

    public static void radioOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    public static void notify(BluetoothGatt gatt, String characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristicUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * Runs the main looper until the check passes, for up to three seconds.
     */
    public static void await(Runnable check) {
        for (int i = 0; ; i++) {
            ShadowLooper.idleMainLooper();
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (i == 300) {
                    throw e;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static Map<String, Double> items(Object data) {
        Map<String, Double> items = new HashMap<>();
        for (QNScaleItemData item : ((QNScaleData) data).getAllItem()) {
            items.put(item.getName(), item.getValue());
        }
        return items;
    }

    /**
     * Writes down "live", "battery" and "state" events as text, and the data and stored lists
     * themselves.
     */
    public static QNScaleDataListener recorder(List<Object> got) {
        return new QNScaleDataListener() {
            public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                got.add(device.getMac() + " live " + weight);
            }

            public void onGetScaleData(QNBleDevice device, QNScaleData data) {
                got.add(data);
            }

            public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> list) {
                got.add(list);
            }

            public void onGetElectric(QNBleDevice device, int electric) {
                got.add("battery " + electric);
            }

            public void onScaleStateChange(QNBleDevice device, int status) {
                got.add("state " + status);
            }

            public void onScaleEventChange(QNBleDevice device, int event) {
            }

            public void onGetBatteryLevel(QNBleDevice device, int level, boolean low) {
            }

            public void onGetBleVer(QNBleDevice device, int ver) {
            }

            public void readSnComplete(QNBleDevice device, String sn) {
            }
        };
    }
}
