/*
 * Exercises the AH device plugin against Robolectric's Bluetooth shadows. It covers scanning with
 * a type filter, and auto-connecting to one device and turning frames notified by an oximeter, a
 * blood pressure monitor and a thermometer into reported objects. It also follows the adapter
 * being switched off and on. connect plays the remote side step by step: register the device, let
 * auto-connect open a GATT, offer services, report the link up, then run the plugin's queued work
 * through settle. Every listener call lands in reports, and find and findAll pick results out by
 * class. The plugin and GattClientManager are one per process, so setUp and tearDown stop any
 * search or sync left running.
 */
package com.pridevan.plugin.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.bpm.AHBpmErrorData;
import com.pridevan.plugin.ble.data.bpm.AHBpmStatus;
import com.pridevan.plugin.ble.data.po.AHPlethysmogram;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.pridevan.plugin.ble.data.temp.AHTempData;
import com.pridevan.plugin.ble.data.temp.AHTempErrorData;
import com.pridevan.plugin.ble.data.temp.AHTempMode;
import com.pridevan.plugin.ble.data.temp.AHTempStatus;
import com.pridevan.plugin.ble.data.temp.AHTempSummary;
import com.pridevan.plugin.ble.device.base.AojUuids;
import com.pridevan.plugin.ble.device.logic.GattClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHDevicePluginTest {
    static final String MAC = "C0:26:DA:01:02:03";
    /**
     * MAC without its colons; containsClient is asked about the client under this id.
     */
    static final String BROADCAST_ID = "C026DA010203";

    final AHDevicePlugin plugin = AHDevicePlugin.getInstance();
    /**
     * Connect states, device info and data objects share this one list in the order the listener
     * received them, and the tests check both order and type.
     */
    final List<Object> reports = new CopyOnWriteArrayList<>();
    final OnSyncingListener listener = new OnSyncingListener() {
        @Override
        public void onStateChanged(String broadcastId, BTConnectState connectState) {
            reports.add(connectState);
        }

        @Override
        public void onDeviceInfoUpdate(String broadcastId, BTDeviceInfo deviceInfo) {
            reports.add(deviceInfo);
        }

        @Override
        public void onDeviceDataUpdate(String broadcastId, IDeviceData data) {
            reports.add(data);
        }
    };
    Application app;
    BluetoothAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Every test starts with the radio on; the on/off test switches it itself.
        shadowOf(adapter).setEnabled(true);
        // What CommonApplication.InitSpO2SDK does at start-up
        plugin.initPlugin(app);
        plugin.registerReceiver(app);
        plugin.openDebugMode("plugin.debug");
        // The plugin is one for the process: a search or sync that an earlier test left running ends.
        tearDown();
    }

    @After
    public void tearDown() {
        // Called after every test as well as from setUp, so the next test finds the manager free.
        plugin.stopSearch();
        plugin.stopAutoConnect();
    }

    @Test
    public void searchWithFilterReportsOnlyOximeters() {
        List<BTDeviceInfo> found = new ArrayList<>();
        BTScanFilter filter = new BTScanFilter(Collections.singletonList(BTDeviceType.Oximeter));
        // searchDevice returns true when the scan starts, and found collects each device the
        // plugin accepts.
        assertTrue(plugin.searchDevice(filter, found::add));
        assertEquals(BTManagerStatus.Scanning, plugin.getManagerStatus());

        // Shadow of the LE scanner the plugin started, used to inspect its filters and to play
        // scan results into it.
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        // the radio filters on the service registered for oximeters at plugin start
        assertEquals(new ParcelUuid(AojUuids.SERVICE_UUID_AOJ),
                scanner.getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
        // The plugin's only registered callback. Results are handed to it directly, as if the
        // radio had found them.
        ScanCallback callback = scanner.getScanCallbacks().iterator().next();
        // Only the first advertisement carries the 16-bit service the oximeter filter is expected
        // to accept. The second, with the heart-rate service 0x180D, must be dropped, so found
        // ends with one entry.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult(MAC, "PO-60", 0xFFE0));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult("C0:26:DA:09:09:09", "HR belt", 0x180D));

        assertEquals(1, found.size());
        assertEquals(MAC, found.get(0).getMacAddress());
        assertEquals("PO-60", found.get(0).getDeviceName());
        assertEquals(BTDeviceType.Oximeter.getValue(), found.get(0).getDeviceType());
        assertEquals("AOJ", found.get(0).getProtocolType());
        // Stopping returns the manager to Free and unregisters the scan callback.
        assertTrue(plugin.stopSearch());
        assertEquals(BTManagerStatus.Free, plugin.getManagerStatus());
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void oximeterConnectsAndHandsReadingsToListener() {
        // The oximeter connects with no extra worker delay, while the blood pressure and
        // thermometer tests pass 800 and 1000 ms so their timed setup steps run.
        BluetoothGatt gatt = connect(BTDeviceType.Oximeter, 0);
        assertEquals(BTManagerStatus.Syncing, plugin.getManagerStatus());
        assertEquals(BTConnectState.ConnectSuccess, plugin.checkConnectState(MAC));
        assertTrue(reports.contains(BTConnectState.ConnectSuccess));
        // Device info is the last report after the connect, arriving after the ConnectSuccess
        // state.
        assertTrue(reports.get(reports.size() - 1) instanceof BTDeviceInfo);

        // Frames are played in order as notifications, and settle then runs the parsing queued on
        // the worker and sync threads before results are looked up.
        notifyDevice(gatt, 0x81, 97, 72, 0x0C, 0, 0, 0, 0, 0, 0);
        notifyDevice(gatt, 0x80, 10, 40, 90, 120, 90, 40, 10, 5, 0x2A);
        notifyDevice(gatt, 0x55);
        settle(0);

        AHSpO2 spO2 = find(AHSpO2.class);
        assertEquals(97, spO2.getValue());
        assertEquals(72, spO2.getPulseRate());
        assertNotNull(find(AHPlethysmogram.class));

        plugin.stopAutoConnect();
        // Stopping auto-connect frees the manager and forgets the link, so its state reads
        // Unknown.
        assertEquals(BTManagerStatus.Free, plugin.getManagerStatus());
        assertEquals(BTConnectState.Unknown, plugin.checkConnectState(MAC));
    }

    @Test
    public void startedPluginDropsConnectionsWithBluetoothOffAndResumesWhenOn() {
        connect(BTDeviceType.Oximeter, 0);
        // The shadow is switched off before the broadcast, so a receiver that reads the adapter
        // finds it off.
        shadowOf(adapter).setEnabled(false);
        bluetoothStateChanged(BluetoothAdapter.STATE_OFF);
        settle(0);
        // While the radio is off, no client is kept for the device's broadcast id.
        assertFalse(GattClientManager.getInstance().containsClient(BROADCAST_ID));

        shadowOf(adapter).setEnabled(true);
        bluetoothStateChanged(BluetoothAdapter.STATE_ON);
        settle(0);
        // Turning the radio on brings the client back without another addDevice, since
        // auto-connect was never stopped.
        assertTrue(GattClientManager.getInstance().containsClient(BROADCAST_ID));
    }

    @Test
    public void bloodPressureMonitorFramesBecomeResultsAndErrors() {
        // 800 ms of worker time lets the delayed steps of the connection sequence run before the
        // asserts.
        BluetoothGatt gatt = connect(BTDeviceType.BloodPressureMeter, 800);
        // time sync and status query went out before the link was reported ready
        assertTrue(reports.contains(BTConnectState.ConnectSuccess));
        // frame() appends the low byte of the sum: 0xBE+0xB0+0x02+0xD9+0x02 = 587 = 0x24B, so the
        // last written frame ends in 0x4B.
        assertArrayEquals(frame(0xBE, 0xB0, 0x02, 0xD9, 0x02), shadowOf(gatt).getLatestWrittenBytes());

        // status: user 2 selected on the device
        notifyDevice(gatt, 0xD0, 0xC2, 0x0C, 0xD8, 0, 0, 0, 0, 1, 2, 0, 5, 3, 0, 0x42, 0);
        // a new record without user takes the device's user, an old one keeps none
        notifyDevice(gatt, 0xD0, 0xC2, 0x0A, 0xCC, 0x00, 0, 120, 80, 70, 0xFF, 0xFF, 0xFF, 0xF0, 0);
        notifyDevice(gatt, 0xD0, 0xC2, 0x0A, 0xCC, 0x00, 0, 118, 79, 66, 0, 0, 0, 1, 0);
        // a failed measurement carries its error code in the systolic field
        notifyDevice(gatt, 0xD0, 0xC2, 0x04, 0xCC, 0x80, 0, 3, 0);
        settle(0);
        // every result is acknowledged
        assertArrayEquals(frame(0xBE, 0xB0, 0x02, 0xD9, 0x05), shadowOf(gatt).getLatestWrittenBytes());

        assertEquals(2, find(AHBpmStatus.class).getCurrentUser());
        List<AHBpmData> results = findAll(AHBpmData.class);
        assertEquals(2, results.size());
        // Serialised with Gson so that systolic, diastolic and pulseRate can be read by field
        // name.
        JsonObject first = new Gson().toJsonTree(results.get(0)).getAsJsonObject();
        assertEquals(120, first.get("systolic").getAsInt());
        assertEquals(80, first.get("diastolic").getAsInt());
        assertEquals(70, first.get("pulseRate").getAsInt());
        assertEquals(2, results.get(0).getUserNumber());
        assertEquals(0, results.get(1).getUserNumber());
        // The failed measurement yields an AHBpmErrorData and not an AHBpmData, which is why three
        // records give only two results.
        assertEquals(3, new Gson().toJsonTree(find(AHBpmErrorData.class)).getAsJsonObject().get("errorCode").getAsInt());
    }

    @Test
    public void thermometerFramesBecomeReadingsAndHistorySummary() {
        // 1000 ms of worker time lets the thermometer's timed setup run before its status query is
        // checked.
        BluetoothGatt gatt = connect(BTDeviceType.Thermometer, 1000);
        assertTrue(reports.contains(BTConnectState.ConnectSuccess));
        // the status query sent once the link is ready
        assertArrayEquals(frame(0xBE, 0xB0, 0x01, 0x01), shadowOf(gatt).getLatestWrittenBytes());

        // Five frames in order. The asserts expect a status, two readings of which only the second
        // is a history marker, a summary with count 1, and an error with code 5.
        notifyDevice(gatt, 0xAA, 0x01, 0x81, 0x03, 0x01, 0xA0, 123, 0);
        notifyDevice(gatt, 0xAA, 0x01, 0x85, 0x0E, 0x74, 0x01, 0, 0, 0, 0);
        notifyDevice(gatt, 0xAA, 0x01, 0x82, 0x09, 0x0E, 0x6A, 0x01, 24, 5, 1, 8, 30, 0, 0);
        notifyDevice(gatt, 0xAA, 0x01, 0x82, 0x00, 0);
        notifyDevice(gatt, 0xAA, 0x01, 0x86, 0x05, 0x00, 0);
        settle(0);

        AHTempStatus status = find(AHTempStatus.class);
        assertEquals(AHTempMode.Body, status.getMode());
        assertEquals("1.2.3", status.getVersion());
        List<AHTempData> readings = findAll(AHTempData.class);
        assertEquals(2, readings.size());
        JsonObject live = new Gson().toJsonTree(readings.get(0)).getAsJsonObject();
        // Compared with a tolerance of 0.001, as the temperature is a double.
        assertEquals(37.0, live.get("temperature").getAsDouble(), 0.001);
        assertFalse(readings.get(0).isHistoryMarker());
        assertTrue(readings.get(1).isHistoryMarker());
        assertEquals(1, new Gson().toJsonTree(find(AHTempSummary.class)).getAsJsonObject().get("count").getAsInt());
        assertEquals(5, new Gson().toJsonTree(find(AHTempErrorData.class)).getAsJsonObject().get("errorCode").getAsInt());
    }

    /**
     * Delivers the adapter's state broadcast to the receivers registered for it.
     */
    void bluetoothStateChanged(int state) {
        // Only receivers whose filters match ACTION_STATE_CHANGED are returned, so this reaches
        // the receiver the plugin registered in setUp and calls it on the test thread.
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state);
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    // ---- the device, as the radio shows it ----

    static final UUID NOTIFY_UUID = AojUuids.uuid16("FFE2");
    /**
     * Client configuration descriptor, placed on the notify characteristic so that notifications
     * can be enabled on it.
     */
    static final UUID CCCD_UUID = AojUuids.uuid16("2902");

    /**
     * Builds raw advertising data from three structures, each a length byte that counts its type
     * byte and data: flags (length 2), a complete 16-bit service list (length 3) and the complete
     * local name (length name+1). For "PO-60" that is 3+4+2+5 = 14 bytes, with adv[7] = 6.
     */
    static ScanResult scanResult(String mac, String name, int service16) {
        byte[] nameBytes = name.getBytes();
        byte[] adv = new byte[3 + 4 + 2 + nameBytes.length];
        adv[0] = 2;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = 3;
        adv[4] = 0x03;
        // Low byte first, because advertising data stores 16-bit UUIDs little-endian: 0xFFE0 is
        // written as E0 then FF.
        adv[5] = (byte) service16;
        adv[6] = (byte) (service16 >> 8);
        adv[7] = (byte) (nameBytes.length + 1);
        adv[8] = 0x09;
        System.arraycopy(nameBytes, 0, adv, 9, nameBytes.length);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // -60 is the signal strength and 0 the timestamp in nanoseconds.
        return new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(adv), -60, 0);
    }

    /**
     * Adds the device to the plugin, lets auto-connect request the link, then plays the device:
     * link up, its services, and the steps of the connection sequence (delays in ms).
     */
    BluetoothGatt connect(BTDeviceType type, long sequenceDelay) {
        BTDeviceInfo device = new BTDeviceInfo();
        device.setMacAddress(MAC);
        device.setDeviceType(type.getValue());
        // Clears devices left from an earlier test, so this device is the only one and get(0)
        // below is its GATT.
        plugin.setDevices(null);
        assertTrue(plugin.addDevice(device));
        assertTrue(plugin.startAutoConnect(listener));
        // A second of main-looper time lets auto-connect run and open the GATT for the added
        // device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The shadow device records every GATT opened on it, and the first one is the plugin's.
        BluetoothGatt gatt = shadowOf(GattClientManager.getInstance().getGattClient(MAC).getBluetoothDevice())
                .getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // The AOJ service offers a notify characteristic with its descriptor and a
        // write-without-response characteristic for the plugin's commands.
        BluetoothGattService aoj = new BluetoothGattService(AojUuids.SERVICE_UUID_AOJ, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        aoj.addCharacteristic(notify);
        aoj.addCharacteristic(new BluetoothGattCharacteristic(AojUuids.CHARACTERISTIC_UUID_WRITE_AOJ,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        BluetoothGattService info = new BluetoothGattService(AojUuids.DEVICEINFO_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic systemId = new BluetoothGattCharacteristic(AojUuids.uuid16("2A23"),
                BluetoothGattCharacteristic.PROPERTY_READ, 0);
        // An 8-byte System ID, returned when the device information characteristic is read.
        systemId.setValue(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        info.addCharacteristic(systemId);
        // Set up before notifyConnection, so they are in place when the plugin discovers services
        // and enables notifications once the link comes up.
        shadowGatt.addDiscoverableService(info);
        shadowGatt.addDiscoverableService(aoj);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the connection sequence, letting sequenceDelay ms pass on the worker for its timed
        // steps.
        settle(sequenceDelay);
        return gatt;
    }

    /**
     * Each int is cut to its low byte, so 0xFF and 255 give the same byte.
     */
    void notifyDevice(BluetoothGatt gatt, int... frame) {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        BluetoothGattCharacteristic notify = gatt.getService(AojUuids.SERVICE_UUID_AOJ).getCharacteristic(NOTIFY_UUID);
        // The value is also set on the characteristic for code that reads getValue, and the
        // callback is called directly on the test thread, as the stack would do on a notification.
        notify.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, bytes);
    }

    /**
     * Runs what the worker and sync threads have due, letting delayMs pass on the worker.
     */
    void settle(long delayMs) {
        // Runs three rounds because each looper may post new work to the others, which a single
        // round could leave pending. Each round idles the worker for delayMs, so up to three times
        // delayMs passes in all.
        GattClientManager clients = GattClientManager.getInstance();
        for (int i = 0; i < 3; i++) {
            // The worker is idled only while the client and its handler exist, as after a
            // disconnect there may be none.
            if (clients.getGattClient(MAC) != null && clients.getGattClient(MAC).getGattHandler() != null) {
                shadowOf(clients.getGattClient(MAC).getGattHandler().getWorkerHandler().getLooper())
                        .idleFor(Duration.ofMillis(delayMs));
            }
            shadowOf(clients.getDataSyncThread().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A command frame with its checksum appended.
     */
    static byte[] frame(int... bytes) {
        // Sums the int values and keeps only the low byte of the sum, so a sum of 368 gives 0x70.
        byte[] frame = new byte[bytes.length + 1];
        int sum = 0;
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
            sum += bytes[i];
        }
        frame[bytes.length] = (byte) sum;
        return frame;
    }

    <T> List<T> findAll(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object report : reports) {
            if (type.isInstance(report)) {
                found.add(type.cast(report));
            }
        }
        return found;
    }

    <T> T find(Class<T> type) {
        // Returns the first match in report order, and fails with every report listed when there
        // is none.
        for (Object report : reports) {
            if (type.isInstance(report)) {
                return type.cast(report);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + reports);
    }
}
