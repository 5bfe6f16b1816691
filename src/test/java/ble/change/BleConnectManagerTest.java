package ble.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import app.device.protocol.ProtocolFactory;
import app.device.protocol.ProtocolFactoryTest;
import app.device.util.ByteUtils;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * BLE sessions over Robolectric's GATT: the reconnect timer connects the devices in turn, the
 * commands go to each device's own link as its protocol builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleConnectManagerTest {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private List<BaseDetectionData> received;
    private Application app;

    @Before
    public void setUp() {
        // The meters' own timed steps (e.g. the blood pressure sync) wait on a frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        received = ProtocolFactoryTest.listen();
    }

    @After
    public void tearDown() {
        BleConnectManager.getInstance().closeAllConnections();
        RxJavaPlugins.reset();
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    private static BluetoothGatt awaitGatt(String mac) throws InterruptedException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        for (int i = 0; i < 100 && shadowOf(device).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return shadowOf(device).getBluetoothGatts().get(0);
    }

    /** The device's own protocol connects it, and the device answers on ffb0 / ffb2. */
    private DeviceProtocol linkedOverFfb0(SNDevice device) throws Exception {
        DeviceProtocol protocol = (DeviceProtocol) ProtocolFactory.createHandler(BleConnectManager.getInstance(), device).getAdapter();
        protocol.connect(device);
        link(awaitGatt(device.getMac()), "ffb0", "ffb2");
        return protocol;
    }

    /** The meter answers: its service and characteristics, then the link comes up. */
    private BluetoothGattService link(BluetoothGatt gatt, String service, String... characteristics) {
        BluetoothGattService gattService = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(c),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            gattService.addCharacteristic(characteristic);
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(gatt.getDevice().getAddress());
        shadowOf((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, gatt.getDevice());
        shadowOf(Looper.getMainLooper()).idle();
        return gattService;
    }

    private static String written(BluetoothGatt gatt) {
        return ByteUtils.toUpperHex(shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void connectsTheDevicesInTurnAndRoutesEachCommandToItsLink() throws Exception {
        BleConnectManager manager = BleConnectManager.getInstance();
        manager.setScanEnabled(false);
        SNDevice glucose = ProtocolFactoryTest.device("wl_one_general_ble", "0004", "00:00:00:00:00:01");
        SNDevice bp = ProtocolFactoryTest.device("one_test_BPG_ble", "", "00:00:00:00:00:02");
        manager.connectDevices(Arrays.asList(glucose, bp));

        BluetoothGatt glucoseGatt = awaitGatt(glucose.getMac());
        BluetoothGattService glucoseService = link(glucoseGatt, "ffe0", "ffe1", "ffe2");
        // On connecting the meter's clock is set: command 06 with five time bytes.
        assertTrue(written(glucoseGatt).startsWith("534E09000406"));
        // The timer's next tick, 3 s on, takes the second device.
        BluetoothGatt bpGatt = awaitGatt(bp.getMac());
        link(bpGatt, "fc00", "fca0", "fca1", "fca2");
        assertEquals("04B0A054", written(bpGatt));

        manager.clearHistory(glucose);
        assertEquals("534E06000408000012", written(glucoseGatt));
        manager.requestHistoryData(glucose, "0001");
        assertEquals("534E0600040500000F", written(glucoseGatt));
        manager.startMeasuring(bp);
        assertEquals("04B0A155", written(bpGatt));
        assertEquals("534E0600040500000F", written(glucoseGatt));

        // A reading notified over the link reaches the data broadcast.
        shadowOf(glucoseGatt).getGattCallback().onCharacteristicChanged(glucoseGatt,
                glucoseService.getCharacteristic(uuid("ffe1")), ByteUtils.hexToBytes("534E0B000404180305091E003791"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.get(received.size() - 1).getData().contains("\"value\":\"5.5\""));

        manager.disconnectDevices(Collections.singletonList(glucose));
        assertTrue(shadowOf(glucoseGatt).isClosed());
        assertNotNull(manager.connectDisposable);
        manager.closeAllConnections();
        assertTrue(shadowOf(bpGatt).isClosed());
        assertNull(manager.connectDisposable);
    }

    @Test
    public void hba1cUpgradeSendsTheFileHeaderThenEachRequestedPacket() throws Exception {
        SNDevice pch = ProtocolFactoryTest.device("pch_50_ble", "0029", "00:00:00:00:00:03");
        DeviceProtocol protocol = linkedOverFfb0(pch);
        BluetoothGatt gatt = awaitGatt(pch.getMac());
        File firmware = File.createTempFile("firmware", ".bin");
        firmware.deleteOnExit();
        byte[] content = new byte[300];
        Arrays.fill(content, (byte) 0x5A);
        try (FileOutputStream out = new FileOutputStream(firmware)) {
            out.write(content);
        }

        protocol.startUpgrade(firmware);
        // 300 bytes in packets of 128.
        assertTrue(written(gatt).contains("0029CF01000000012C3B0080"));
        protocol.parseData(null, ByteUtils.hexToBytes("534E070029CF03020105"));
        assertTrue(written(gatt).startsWith("534E870029CF0200015A5A"));
    }

    @Test
    public void multiPanelHistoryDownloadAsksForEachOrderNumberRange() throws Exception {
        // Machine code 2002: the order-number reply lists its ranges as 7-byte entries.
        SNDevice panel = ProtocolFactoryTest.device("sino_standard_ble_01", "2002", "00:00:00:00:00:04");
        DeviceProtocol protocol = linkedOverFfb0(panel);
        BluetoothGatt gatt = awaitGatt(panel.getMac());

        protocol.requestHistoryData("0001");
        assertEquals("534E082002050100000030", written(gatt));
        // The meter holds two glucose ranges, records 1 to 3 and 7 to 9: the second range is
        // asked for from its own first record.
        protocol.parseData(null, ByteUtils.hexToBytes("534E142002050102000000000100030000000007000952"));
        assertEquals("534E0C20020502000000000700003C", written(gatt));
    }
}
