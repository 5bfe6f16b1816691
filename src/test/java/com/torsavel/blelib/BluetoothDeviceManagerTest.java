/*
 * Tests BluetoothDeviceManager's device connections against Robolectric's Bluetooth shadows.
 * connect() starts a connection for a device type, answers its LE scan when the device has a name,
 * adds the GATT services and reports the link as up. The test then feeds packets as characteristic
 * notifications, or as bytes through an RFCOMM socket for the blood pressure monitor. Every
 * BleConnEventObject posted on EventBus lands in events, and event() waits until one with the
 * wanted what code is there. The field type carries the current device type from connect() to
 * tearDown, which stops that connection.
 */
package com.torsavel.blelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.dravanex.BleTestKit;
import com.torsavel.blelib.conn.device.ValberiaBPDevice;
import com.torsavel.blelib.conn.device.ValberiaSpO2Device;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BleBluetoothScan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The measuring devices the app connects through BluetoothDeviceManager, with the radio played by
 * Robolectric's Bluetooth shadows: each device's bytes arrive the way the radio hands them on,
 * and the results come out as BleConnEventObject on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothDeviceManagerTest {
    /**
     * The standard Client Characteristic Configuration descriptor, which every test characteristic
     * carries so notifications can be switched on by writing it.
     */
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * FF12 is the service and FF13 the notifying characteristic used by both the oximeter and the
     * blood pressure monitor; FF13 is kept as a string because notify() and service() take
     * strings.
     */
    static final UUID FF12 = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    static final String FF13 = "0000ff13-0000-1000-8000-00805f9b34fb";
    final Application app = RuntimeEnvironment.getApplication();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * A copy-on-write list, so event() can iterate over it while EventBus adds from whatever
     * thread posts.
     */
    final List<BleConnEventObject> events = new CopyOnWriteArrayList<>();
    String type;

    @Subscribe
    public void onEvent(BleConnEventObject event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // The radio is on before the manager is initialised, and the test registers with EventBus
        // first, so no event posted during init or connection is missed.
        BleTestKit.radioOn();
        EventBus.getDefault().register(this);
        BluetoothDeviceManager.getInstance().init(app, false, "ble");
    }

    @After
    public void tearDown() {
        // Stops the connection whose type connect() stored; type stays null in a test that never
        // connects.
        BluetoothDeviceManager.getInstance().stopConnect(type);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void heartRateStrapReportsRateAndBattery() {
        BluetoothGatt gatt = connect("device_type_heart_rate", "C0:26:DA:00:00:10", null,
                service("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb"),
                service("0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb"));
        // Under the standard Heart Rate Measurement format, a flags byte of 0x00 means an 8-bit
        // rate, so the next byte, 72, is the rate reported as "72". The value 85 on the Battery
        // Level characteristic only has to produce a battery event.
        BleTestKit.notify(gatt, "00002a37-0000-1000-8000-00805f9b34fb", BleTestKit.bytes(0x00, 72));
        BleTestKit.notify(gatt, "00002a19-0000-1000-8000-00805f9b34fb", BleTestKit.bytes(85));
        assertEquals("72", event(BleConnEventObject.WHAT_HDP_RESULT).getResult());
        BleTestKit.await(() -> assertTrue(event(BleConnEventObject.WHAT_BATTERY) != null));
    }

    @Test
    public void oximeterSendsLiveValuesAndStoredPoints() throws Exception {
        BluetoothGatt gatt = connectOximeter();
        // getConnect returns the connection made for the stored type, cast to the oximeter's class
        // for its commands.
        ValberiaSpO2Device.SpO2Connect oximeter = (ValberiaSpO2Device.SpO2Connect) BluetoothDeviceManager.getInstance().getConnect(type);
        oximeter.getRealTimeData();
        // A live packet after getRealTimeData; the asserted values 97, 72 and 25 appear in it as
        // 97, 0x48 and 25.
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xEB, 0x01, 0x00, 97, 0x48, 0x00, 25, 0x00));
        JSONObject live = new JSONObject(event(BleConnEventObject.WHAT_SPO2_RESULT).getResult());
        assertEquals(97, live.getInt("spo2"));
        assertEquals(72, live.getInt("pr"));
        assertEquals(25, live.getInt("pi"));

        // The packet with 0x7F must lead to a WHAT_COMMON_FAILD event before the stored points are
        // asked for with communicate().
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xEB, 0x7F, 0x00));
        BleTestKit.await(() -> assertTrue(event(BleConnEventObject.WHAT_COMMON_FAILD) != null));
        oximeter.communicate();
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE0, 0x00, 0, 0, 0x01, 0x00, 0));
        // The bytes 24, 5, 6, 7, 8 and 9 come out as the date 2024-05-06 07:08:09, and 96 and 0x46
        // as SpO2 96 and pr 70.
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE1, 0x40, 24, 5, 6, 7, 8, 9, 96, 0x46, 0x00));
        String points = event(BleConnEventObject.WHAT_SPO2_POINTDATA).getData();
        assertTrue(points, points.contains("date = 2024-05-06 07:08:09") && points.contains("SpO2 = 96")
                && points.contains("pr = 70"));
    }

    @Test
    public void oximeterLosingAPointPacketKeepsEachPointOnce() {
        BluetoothGatt gatt = connectOximeter();
        ((ValberiaSpO2Device.SpO2Connect) BluetoothDeviceManager.getInstance().getConnect(type)).communicate();
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE0, 0x00, 0, 0, 0x01, 0x00, 0));
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE1, 0x00, 24, 5, 6, 7, 8, 9, 96, 0x46, 0x00));
        // After the packet marked 0x02, the test waits until the last bytes written to the GATT
        // are 0x91 0x02 0x13 before sending more.
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE1, 0x02, 24, 5, 6, 7, 8, 19, 95, 0x46, 0x00));
        BleTestKit.await(() -> assertArrayEquals(BleTestKit.bytes(0x91, 0x02, 0x13), shadowOf(gatt).getLatestWrittenBytes()));
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE1, 0x00, 24, 5, 6, 7, 8, 9, 96, 0x46, 0x00));
        BleTestKit.notify(gatt, FF13, BleTestKit.bytes(0xE1, 0x41, 24, 5, 6, 7, 8, 14, 97, 0x46, 0x00));
        String points = event(BleConnEventObject.WHAT_SPO2_POINTDATA).getData();
        // Each point adds one "SpO2 = ", so the split count minus one is the point count. Two
        // points give three pieces and thus 2, which would not hold if the resent packet were kept
        // twice.
        assertEquals(points, 2, points.split("SpO2 = ").length - 1);
    }

    @Test
    public void bloodPressureMonitorHandsOverItsRecords() throws Exception {
        // By the assertions below, the bytes 24, 5, 6, 7, 8, 9 become the Date, and 120, 80 and 72
        // become the two pressures and the pulse rate.
        JSONObject record = bloodPressureRecords(0xE1, 0x40, 24, 5, 6, 7, 8, 9, 0, 0, 0, 120, 0, 93, 80, 72, 0, 0)
                .getJSONObject(0);
        assertEquals("120", record.getString("SystolicPressure"));
        assertEquals("80", record.getString("DiastolicPressure"));
        assertEquals("72", record.getString("PulseRate"));
        assertEquals("2024-05-06 07:08:09", record.getString("Date"));
    }

    @Test
    public void bloodPressureRecordsAfterAStrayByteAreRead() throws Exception {
        // A single 0x00 sits between two record packets, and both records must still be returned.
        assertEquals(2, bloodPressureRecords(0xE1, 0x00, 24, 5, 6, 7, 8, 9, 0, 0, 0, 120, 0, 93, 80, 72, 0, 0, 0x00,
                0xE1, 0x41, 24, 5, 6, 7, 9, 9, 0, 0, 0, 118, 0, 92, 79, 70, 0, 0).length());
    }

    /**
     * Reads the monitor's stored records over its serial link; the records come in one piece.
     */
    private JSONArray bloodPressureRecords(int... records) throws Exception {
        // The monitor is found by scanning for the name NIBP01 and its GATT connects before the
        // records are read over the serial socket.
        connect("device_type_blood_presure", "C0:26:DA:00:00:12", "NIBP01", service(FF12.toString(),
                FF13));
        // The socket uses the well-known Serial Port Profile UUID.
        BluetoothSocket socket = adapter.getRemoteDevice("C0:26:DA:00:00:12")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ((ValberiaBPDevice.BPConnect) BluetoothDeviceManager.getInstance().getConnect(type)).communicate();
        // The feeder supplies what the app reads and the sink holds what the app wrote, so the
        // test plays the monitor through these two streams.
        OutputStream monitor = shadowOf(socket).getInputStreamFeeder();
        InputStream app = shadowOf(socket).getOutputStreamSink();
        // The app opens the exchange by writing 80 00 after communicate().
        assertEquals("8000", read(app, 2));
        // Each monitor message in turn is answered by the fixed reply at the same index, and the
        // last message is the caller's records. Half the reply's hex length gives the bytes to
        // read; for example, 910011 is three bytes.
        int[][] dialogue = {{0xF3, 0, 0}, {0xF3, 0, 0}, {0xE0, 1, 0, 1, 0, 0}, records};
        String[] replies = {"9010", "9414", "910011", "917E0F"};
        for (int i = 0; i < dialogue.length; i++) {
            monitor.write(BleTestKit.bytes(dialogue[i]));
            monitor.flush();
            assertEquals(replies[i], read(app, replies[i].length() / 2));
        }
        // The result of the WHAT_BP_RESULT event is a JSON array with one object per record.
        return new JSONArray(event(BleConnEventObject.WHAT_BP_RESULT).getResult());
    }

    private static String read(InputStream in, int count) throws Exception {
        // Waits until count bytes can be read. An IOException becomes an assertion failure, since
        // the lambda cannot throw checked exceptions.
        BleTestKit.await(() -> {
            try {
                assertTrue(in.available() >= count);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each byte is written as two uppercase hex digits, so 0x80, 0x00 reads as 8000.
            hex.append(String.format("%02X", in.read()));
        }
        return hex.toString();
    }

    private BleConnEventObject event(int what) {
        BleConnEventObject[] found = new BleConnEventObject[1];
        // The earliest matching event wins; with none, the lambda fails, naming the wanted code
        // and the number of events so far.
        BleTestKit.await(() -> {
            for (BleConnEventObject event : events) {
                if (event.getWhat() == what) {
                    found[0] = event;
                    return;
                }
            }
            throw new AssertionError("no event " + what + " in " + events.size());
        });
        return found[0];
    }

    /**
     * Starts the connection of the type, answers its scan when it has a name to look for, and
     * connects its GATT with the services given.
     */
    private BluetoothGatt connect(String type, String mac, String name, BluetoothGattService... services) {
        this.type = type;
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // With a null name no scan is answered, and the test goes straight to the GATT the manager
        // opens.
        shadowOf(device).setName(name);
        // A 10000 ms timeout; startConnect must accept the type and MAC.
        assertTrue(BluetoothDeviceManager.getInstance().startConnect(type, mac, 10000));
        if (name != null) {
            // The scan result is delivered only after the manager has registered a scan callback,
            // and it goes to every registered callback with RSSI -50.
            BleTestKit.await(() -> assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty()));
            byte[] record = {0x03, 0x03, 0x12, (byte) 0xFF, 0x04, (byte) 0xFF, 0x01, 0x02, 0x03};
            for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                callback.onScanResult(1, new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
            }
        }
        // The manager's GATT connection shows up on the shadow device, and the test uses the first
        // one.
        BleTestKit.await(() -> assertFalse(shadowOf(device).getBluetoothGatts().isEmpty()));
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // Services and their notifications are set up before the connection change is simulated,
        // so the manager's discovery finds them and can turn notifications on.
        for (BluetoothGattService service : services) {
            shadowOf(gatt).addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadowOf(gatt).allowCharacteristicNotification(characteristic);
            }
        }
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The connection counts as made only once the manager posts WHAT_CONN_SUCCESS.
        assertTrue(event(BleConnEventObject.WHAT_CONN_SUCCESS) != null);
        return gatt;
    }

    private BluetoothGatt connectOximeter() {
        return connect("device_type_spo2", "C0:26:DA:00:00:11", "SpO208", service(FF12.toString(), FF13));
    }

    private BluetoothGattService service(String uuid, String characteristicUuid) {
        // Each service has one characteristic that can notify, be read and be written, with the
        // configuration descriptor attached.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristicUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return service;
    }

    @Test
    public void aScanRefusedWhileBluetoothIsOffEndsAndLetsTheNextOneStart() {
        BleBluetoothScan scan = new BleBluetoothScan(new UUID[]{FF12}, null);
        scan.init();
        boolean[] ended = new boolean[1];
        BaseBluetoothScan.BluetoothScanListner listener = new BaseBluetoothScan.BluetoothScanListner() {
            @Override
            public void startScan() {
            }

            @Override
            public void onScanEnd() {
                ended[0] = true;
            }

            @Override
            public void onScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
            }
        };
        // With the adapter off, startScan returns false, yet the listener must still see
        // onScanEnd; once the adapter is on again, the same scan object starts.
        shadowOf(adapter).setEnabled(false);
        assertFalse(scan.startScan(listener, false, 6000));
        BleTestKit.await(() -> assertTrue(ended[0]));
        shadowOf(adapter).setEnabled(true);
        assertTrue(scan.startScan(listener, false, 6000));
        // Releases the scan once both starts have been checked.
        scan.onDestroy();
    }
}
