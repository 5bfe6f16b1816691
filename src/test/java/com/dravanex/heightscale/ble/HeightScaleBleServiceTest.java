package com.dravanex.heightscale.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.BleTestKit;
import com.dravanex.scale.model.BleScale;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.ScaleDataEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Height scale: its measurement frames through HeightScaleCompatDecoderImpl and the service to the
 * data listener; a failed height is state 14.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeightScaleBleServiceTest {
    static final String MAC = "C0:26:DA:00:00:02";
    static final String NOTIFY = "0000ffe1-0000-1000-8000-00805f9b34fb";
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> got = new CopyOnWriteArrayList<>();

    @Test
    public void heightFramesReachTheDataListener() {
        QNBleDevice device = new QNBleDevice().parseData(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), -50,
                BleTestKit.record("QN-Height", 0x09, 0x81, 160, 138, 0x01, 0, 2, 0, 0, 0));
        QNUser user = new QNUser().init("u1", 170, "female", new Date(0), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0,
                null);
        IntentFilter filter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(app).registerReceiver(new ScaleDataEventReceiver(app, device, user,
                BleTestKit.recorder(got)), filter);
        BleScale scale = new BleScale();
        scale.setMac(MAC);
        scale.setScaleCategory(device.getDecoderDeviceType());
        BleTestKit.radioOn();
        HeightScaleBleService.start(app, scale, user.toBleUser(user, false));
        BluetoothGatt gatt = BleTestKit.serviceGatt(HeightScaleBleService.class, MAC);

        BleTestKit.notify(gatt, NOTIFY, BleTestKit.bytes(0x11, 17, 1, 0x1B, 0x58, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x05, 1, 2));
        BleTestKit.notify(gatt, NOTIFY, BleTestKit.bytes(0x11, 17, 1, 0x1B, 0x58, 0x06, 0xA4, 0x01, 0xF4, 0x01, 0xC2, 66,
                0x00, 0xF2, 0x04, 1, 2));

        BleTestKit.await(() -> assertEquals(2, got.size()));
        assertEquals("state 14", got.get(0));
        Map<String, Double> items = BleTestKit.items(got.get(1));
        assertEquals(70.0, items.get("weight"), 0.001);
        assertEquals(170.0, items.get("height"), 0.001);
        assertEquals(24.2, items.get("BMI"), 0.001);
        assertTrue(items.get("body fat rate") > 0);
    }
}
