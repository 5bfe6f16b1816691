/*
 * Drives a measuring tape from connect to listener under Robolectric. It registers a ruler
 * listener on the API singleton, builds a device from a simulated advertisement and connects it.
 * It then feeds two notifications into the GATT that TapeBleService opened, and checks that each
 * arrives as one formatted string. The listener fills the shared list got, and the test polls its
 * size before reading the entries in order.
 */
package com.dravanex.tape.ble;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.dravanex.BleTestKit;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNBleRulerListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleRulerData;
import com.qn.device.out.QNBleRulerDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Measuring tape, connected through QNBleApi as the app calls it (this connect asks for no licence):
 * its readings through the service to the ruler listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapeBleServiceTest {
    static final String MAC = "C0:26:DA:00:00:03";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one line, "live" or "result" followed by value and unit, so the order
     * of this list is the order in which the listener was called.
     */
    final List<String> got = new CopyOnWriteArrayList<>();

    @Test
    public void tapeReadingsReachTheRulerListener() {
        QNBleApi api = QNBleApi.getInstance(app);
        // Registered before the connect, so the listener is already in place when the
        // notifications below are delivered.
        api.setBleRulerListener(listener());
        QNBleRulerDevice device = new QNBleRulerDevice();
        // buildData fills the device from a scan result made by the test kit, and the connect
        // below uses that device.
        device.buildData(BleTestKit.scan(MAC, "QN-Tape", 0x0A, 0x01));
        BleTestKit.radioOn();
        // -1 means the connect callback has not answered. The assert right after reads it without
        // waiting, so the callback must have run by the time connectRulerDevice returns.
        AtomicInteger code = new AtomicInteger(-1);
        api.connectRulerDevice(device, (c, msg) -> code.set(c));
        assertEquals(CheckStatus.OK.getCode(), code.get());
        // The notifications must go through the GATT that TapeBleService opened for this address
        // to reach the service's callback.
        BluetoothGatt gatt = BleTestKit.serviceGatt(TapeBleService.class, MAC);

        // Both frames go to the same characteristic. The asserts expect the first as a live
        // reading and the second as a final result.
        BleTestKit.notify(gatt, "0000ffe1-0000-1000-8000-00805f9b34fb", BleTestKit.bytes(0x02, 0x01, 0x8B));
        BleTestKit.notify(gatt, "0000ffe1-0000-1000-8000-00805f9b34fb", BleTestKit.bytes(0x01, 0x05, 0x6E));
        // await retries the assertion until both strings have arrived, since delivery to the
        // listener is not assumed to be immediate.
        BleTestKit.await(() -> assertEquals(2, got.size()));
        assertEquals("live 39.5 QNBleRulerUnitIN", got.get(0));
        assertEquals("result 139.0 QNBleRulerUnitCM", got.get(1));
    }

    private QNBleRulerListener listener() {
        return new QNBleRulerListener() {
            public void onRulerDeviceDiscover(QNBleRulerDevice device) {
            }

            public void onRulerConnecting(QNBleRulerDevice device) {
            }

            public void onRulerConnected(QNBleRulerDevice device) {
            }

            public void onRulerDisconnected(QNBleRulerDevice device) {
            }

            public void onRulerConnectFail(QNBleRulerDevice device) {
            }

            public void onGetReceiveRealTimeData(QNBleRulerData data, QNBleRulerDevice device) {
                got.add("live " + data.getValue() + " " + data.getUnit());
            }

            public void onGetReceiveResultData(QNBleRulerData data, QNBleRulerDevice device) {
                got.add("result " + data.getValue() + " " + data.getUnit());
            }
        };
    }
}
