package com.dravanex.scale.measure.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.Advertisements;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.utils.ConvertUtils;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleItemData;
import com.qn.device.out.QNScaleStoreData;
import com.qn.device.out.QNUser;
import com.qn.device.out.ScaleDataEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.ble.receiver.ScanReceiver;

/**
 * Body scale: its advertisement through the SDK scan to a device, then its notifications through
 * the service's decoder and broadcasts to the app's data listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleBleServiceTest {
    static final String MAC = "C0:26:DA:00:00:01";
    static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    final Application app = RuntimeEnvironment.getApplication();
    final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
    final List<QNBleDevice> found = new ArrayList<>();
    final Map<String, Object> got = new HashMap<>();

    static void await(Runnable check) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (i == 299) {
                    throw e;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void scannedScaleMeasuresIntoTheDataListener() {
        QNBleApi.getInstance(app);
        ScanReceiver scan = new ScanReceiver(discovery(), new Handler(Looper.getMainLooper()), app);
        IntentFilter scanFilter = new IntentFilter("action_start_scan");
        scanFilter.addAction("action_device_appear");
        broadcasts.registerReceiver(scan, scanFilter);
        broadcasts.sendBroadcast(new Intent("action_start_scan").putExtra("extra_scan_id", "qn-sdk-scan"));
        broadcasts.sendBroadcast(new Intent("action_device_appear").putExtra("extra_device_appear",
                Advertisements.scan("C0:26:DA:00:00:09", "Other", 1, 2, 3)));
        broadcasts.sendBroadcast(new Intent("action_device_appear").putExtra("extra_device_appear",
                Advertisements.scan(MAC, "QN-Scale", 0x04, 0xE4, 100, 100, 0x01, 0, 2, 0, 0, 0)));
        await(() -> assertEquals(1, found.size()));
        QNBleDevice device = found.get(0);
        assertEquals("04E4", device.getModeId());
        assertEquals(100, device.getDeviceType());

        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        QNUser user = new QNUser().init("u1", 175, "male", birthday.getTime(), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE,
                0, 0, 0, null);
        IntentFilter dataFilter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        dataFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        broadcasts.registerReceiver(new ScaleDataEventReceiver(app, device, user, data()), dataFilter);

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleScale scale = new BleScale();
        scale.setMac(MAC);
        scale.setAlgorithm(device.getDefaultAlgorithm());
        ScaleBleService.start(app, scale, user.toBleUser(user, false));
        Robolectric.buildService(ScaleBleService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);

        notify(gatt, ConvertUtils.cmdWithCntCheckSum(0x12, 1, 3, 2, 0x01, 80, 0, 1));
        notify(gatt, ConvertUtils.cmdWithCntCheckSum(0x10, 1, 0x1B, 0x58, 0, 0, 0, 0, 0, 0));
        byte[] broken = ConvertUtils.cmdWithCntCheckSum(0x10, 1, 0x1C, 0x52, 0, 0, 0, 0, 0, 0);
        broken[broken.length - 1]++;
        notify(gatt, broken);
        notify(gatt, ConvertUtils.cmdWithCntCheckSum(0x10, 1, 0x1C, 0x52, 2, 0x01, 0xF4, 0x01, 0xC2, 70));
        notify(gatt, ConvertUtils.cmdWithCntCheckSum(0x23, 1, 1, 1, 0, 0x5E, 0x63, 0x65, 0x1B, 0x58, 0, 0, 0, 0));

        await(() -> assertEquals(4, got.size()));
        assertEquals(80, got.get("battery"));
        assertEquals(70.0, (Double) got.get("unsteady"), 0.001);
        QNScaleData result = (QNScaleData) got.get("data");
        assertEquals(72.5, result.getWeight(), 0.001);
        Map<String, Double> items = new HashMap<>();
        for (QNScaleItemData item : result.getAllItem()) {
            items.put(item.getName(), item.getValue());
        }
        assertEquals(23.7, items.get("BMI"), 0.001);
        assertEquals(17.9, items.get("body fat rate"), 0.001);
        assertEquals(70.0, items.get("heart rate"), 0.001);
        List<?> stored = (List<?>) got.get("stored");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).toString().contains("weight=70.0"));
    }

    private void notify(BluetoothGatt gatt, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    private QNBleDeviceDiscoveryListener discovery() {
        return new QNBleDeviceDiscoveryListener() {
            public void onDeviceDiscover(QNBleDevice device) {
                found.add(device);
            }

            public void onStartScan() {
            }

            public void onStopScan() {
            }

            public void onScanFail(int code) {
            }

            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice device) {
            }

            public void onKitchenDeviceDiscover(QNBleKitchenDevice device) {
            }
        };
    }

    private QNScaleDataListener data() {
        return new QNScaleDataListener() {
            public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                got.put("unsteady", weight);
            }

            public void onGetScaleData(QNBleDevice device, QNScaleData data) {
                got.put("data", data);
            }

            public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> list) {
                got.put("stored", list);
            }

            public void onGetElectric(QNBleDevice device, int electric) {
                got.put("battery", electric);
            }

            public void onScaleStateChange(QNBleDevice device, int status) {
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
