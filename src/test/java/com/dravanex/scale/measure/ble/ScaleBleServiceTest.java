package com.dravanex.scale.measure.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.BleTestKit;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.utils.ConvertUtils;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNUser;
import com.qn.device.out.ScaleDataEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.receiver.ScanReceiver;

/**
 * Body scale: its advertisement through the SDK scan to a device, then its notifications through
 * the service's decoder and broadcasts to the app's data listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleBleServiceTest {
    static final String MAC = "C0:26:DA:00:00:01";
    static final String NOTIFY = "0000ffe1-0000-1000-8000-00805f9b34fb";
    final Application app = RuntimeEnvironment.getApplication();
    final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
    final List<QNBleDevice> found = new CopyOnWriteArrayList<>();
    final List<Object> got = new CopyOnWriteArrayList<>();

    @Test
    public void scannedScaleMeasuresIntoTheDataListener() {
        QNBleApi.getInstance(app);
        IntentFilter scanFilter = new IntentFilter("action_start_scan");
        scanFilter.addAction("action_device_appear");
        broadcasts.registerReceiver(new ScanReceiver(discovery(), new Handler(Looper.getMainLooper()), app), scanFilter);
        broadcasts.sendBroadcast(new Intent("action_start_scan").putExtra("extra_scan_id", "qn-sdk-scan"));
        for (String mac : new String[]{"C0:26:DA:00:00:09", MAC}) {
            broadcasts.sendBroadcast(new Intent("action_device_appear").putExtra("extra_device_appear", mac.equals(MAC)
                    ? BleTestKit.scan(MAC, "QN-Scale", 0x04, 0xE4, 100, 100, 0x01, 0, 2, 0, 0, 0)
                    : BleTestKit.scan(mac, "Other", 1, 2, 3)));
        }
        BleTestKit.await(() -> assertEquals(1, found.size()));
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
        broadcasts.registerReceiver(new ScaleDataEventReceiver(app, device, user, BleTestKit.recorder(got)), dataFilter);
        BleScale scale = new BleScale();
        scale.setMac(MAC);
        scale.setAlgorithm(device.getDefaultAlgorithm());
        BleTestKit.radioOn();
        ScaleBleService.start(app, scale, user.toBleUser(user, false));
        BluetoothGatt gatt = BleTestKit.serviceGatt(ScaleBleService.class, MAC);

        BleTestKit.notify(gatt, NOTIFY, ConvertUtils.cmdWithCntCheckSum(0x12, 1, 3, 2, 0x01, 80, 0, 1));
        BleTestKit.notify(gatt, NOTIFY, ConvertUtils.cmdWithCntCheckSum(0x10, 1, 0x1B, 0x58, 0, 0, 0, 0, 0, 0));
        byte[] broken = ConvertUtils.cmdWithCntCheckSum(0x10, 1, 0x1C, 0x52, 0, 0, 0, 0, 0, 0);
        broken[broken.length - 1]++;
        BleTestKit.notify(gatt, NOTIFY, broken);
        BleTestKit.notify(gatt, NOTIFY, ConvertUtils.cmdWithCntCheckSum(0x10, 1, 0x1C, 0x52, 2, 0x01, 0xF4, 0x01, 0xC2, 70));
        BleTestKit.notify(gatt, NOTIFY, ConvertUtils.cmdWithCntCheckSum(0x23, 1, 1, 1, 0, 0x5E, 0x63, 0x65, 0x1B, 0x58, 0, 0, 0, 0));

        BleTestKit.await(() -> assertEquals(4, got.size()));
        assertEquals("battery 80", got.get(0));
        assertEquals(MAC + " live 70.0", got.get(1));
        assertEquals(72.5, ((QNScaleData) got.get(2)).getWeight(), 0.001);
        Map<String, Double> items = BleTestKit.items(got.get(2));
        assertEquals(23.7, items.get("BMI"), 0.001);
        assertEquals(17.9, items.get("body fat rate"), 0.001);
        assertEquals(70.0, items.get("heart rate"), 0.001);
        List<?> stored = (List<?>) got.get(3);
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).toString().contains("weight=70.0"));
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
}
