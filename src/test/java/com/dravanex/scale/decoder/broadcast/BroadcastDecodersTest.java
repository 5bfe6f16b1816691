package com.dravanex.scale.decoder.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.BleTestKit;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleKitchenDataListener;
import com.qn.device.out.KitchenEventReceiver;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNUser;
import com.qn.device.out.ScaleDataEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scales that only advertise: their advertisements, as the scan broadcasts them, through the
 * broadcast decoders to the kitchen and the data listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastDecodersTest {
    final Application app = RuntimeEnvironment.getApplication();
    final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
    final List<Object> got = new CopyOnWriteArrayList<>();

    private void advertise(String mac, int... value) {
        broadcasts.sendBroadcast(new Intent("action_device_appear").putExtra("extra_device_appear",
                BleTestKit.scan(mac, "Scale", value)));
    }

    @Test
    public void kitchenScaleReadingsReachTheKitchenListener() {
        String mac = "C0:26:DA:00:00:20";
        int[] header = {0x0B, 0x01, 130, 123, 0, 0, 0, 0, 0, 0};
        QNBleKitchenDevice device = new QNBleKitchenDevice();
        device.buildData(BleTestKit.scan(mac, "Kitchen", concat(header, 0x00, 0, 0, 1, 1, 3)), false);
        KitchenEventReceiver receiver = new KitchenEventReceiver(kitchen());
        receiver.setKitchenDevice(device);
        IntentFilter filter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcasts.registerReceiver(receiver, filter);

        BleScale scale = new BleScale();
        scale.setMac(mac);
        scale.setScaleCategory(123);
        ScaleFoodietManager.getInstance(app).startConnect(scale);
        advertise(mac, concat(header, 0x07, 0x04, 0xD2, 1, 1, 3));
        BleTestKit.await(() -> assertEquals(3, got.size()));
        assertEquals("connecting", got.get(0));
        assertEquals("connected", got.get(1));
        assertEquals("123.4 steady=true peel=true negative=true", got.get(2));
        ScaleFoodietManager.getInstance(app).stopConnect();
    }

    @Test
    public void broadcastBodyScalesReachTheDataListener() {
        QNUser user = new QNUser().init("u1", 160, "female", new Date(0), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0,
                0, null);
        QNBleDevice okok = new QNBleDevice().init("0001", "C0:26:DA:00:00:21");
        ScaleDataEventReceiver receiver = new ScaleDataEventReceiver(app, okok, user, BleTestKit.recorder(got));
        receiver.addDevice(new QNBleDevice().init("0002", "C0:26:DA:00:00:22"));
        IntentFilter filter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        broadcasts.registerReceiver(receiver, filter);
        start("C0:26:DA:00:00:21", 120, user);
        start("C0:26:DA:00:00:22", 121, user);

        advertise("C0:26:DA:00:00:21", 0, 0, 0, 1, 0x02, 0xD5, 0, 0, 0, 0, 0x10, 0, 0, 0, 0, 0, 0);
        advertise("C0:26:DA:00:00:21", 0, 0, 0, 2, 0x02, 0xD5, 0x01, 0xF4, 0, 0, 0x11, 0, 0, 0, 0, 0, 0);
        advertise("C0:26:DA:00:00:21", 0, 0, 0, 2, 0x02, 0xD5, 0x01, 0xF4, 0, 0, 0x11, 0, 0, 0, 0, 0, 0);
        advertise("C0:26:DA:00:00:22", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xAA, 0x01, 0, 0, 0x02, 0x71, 0x01, 0xF4, 0, 0);
        BleTestKit.await(() -> assertEquals(3, got.size()));
        assertEquals("C0:26:DA:00:00:21 live 72.5", got.get(0));
        assertEquals(72.5, ((QNScaleData) got.get(1)).getWeight(), 0.001);
        assertEquals(62.5, ((QNScaleData) got.get(2)).getWeight(), 0.001);
    }

    private void start(String mac, int category, QNUser user) {
        BleScale scale = new BleScale();
        scale.setMac(mac);
        scale.setScaleCategory(category);
        ScaleBroadcastService.start(app, scale, user.toBleUser(user, false), true);
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().endsWith("ScaleBroadcastService"));
        Robolectric.buildService(ScaleBroadcastService.class, intent).create().startCommand(0, 1);
    }

    private static int[] concat(int[] head, int... tail) {
        int[] all = new int[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    private QNBleKitchenDataListener kitchen() {
        return new QNBleKitchenDataListener() {
            public void onGetBleKitchenWeight(QNBleKitchenDevice device, double weight) {
                got.add(weight + " steady=" + device.isStable() + " peel=" + device.isPeel() + " negative=" + device.isNegative());
            }

            public void onBleKitchenConnecting(QNBleKitchenDevice device) {
                got.add("connecting");
            }

            public void onBleKitchenConnected(QNBleKitchenDevice device) {
                got.add("connected");
            }

            public void onBleKitchenDisconnected(QNBleKitchenDevice device) {
            }

            public void onBleKitchenError(QNBleKitchenDevice device, int errorCode) {
            }
        };
    }
}
