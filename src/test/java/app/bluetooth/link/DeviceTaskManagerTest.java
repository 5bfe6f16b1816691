/*
 * Runs DeviceTaskManager end to end for one HbA1c meter over Robolectric's Bluetooth shadows. The
 * test connects the device and waits for its task to open a socket. It then feeds a reading into
 * that socket and checks that the parsed values reach the SDK's data broadcast, and finally
 * disconnects. It reuses the broadcast listener and device builder of ProtocolFactoryTest.
 */
package app.bluetooth.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import app.device.protocol.ProtocolFactoryTest;
import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTaskManagerTest {

    @Test
    public void connectsThePch100OverItsSerialPortAndReadsItsFrames() throws Exception {
        // The shadow adapter is switched on before anything tries to connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<BaseDetectionData> received = ProtocolFactoryTest.listen();
        SNDevice pch = ProtocolFactoryTest.device("pch_100_ble", "0029", "00:00:00:00:00:0D");

        DeviceTaskManager manager = DeviceTaskManager.getInstance();
        manager.connectDevices(Collections.singletonList(pch));
        // Tasks are kept per MAC address, so the device's own task is looked up by its address.
        DeviceConnectTask task = manager.tasks.get(pch.getMac());
        // The task starts after 1 s and tries every 2 s.
        for (int i = 0; i < 100 && task.connection == null; i++) {
            // Polls at most 100 × 50 ms, 5 s in all, which leaves room for the task's delayed
            // first attempts.
            Thread.sleep(50);
        }
        // The task must have chosen the serial port service UUID of BaseProtocolHandler.
        assertEquals(BaseProtocolHandler.serialPortUuid, task.serviceUuid);
        // Bytes written to this feeder come out of the socket's input stream, standing in for the
        // meter.
        OutputStream meter = shadowOf(task.connection.socket).getInputStreamFeeder();
        // A whole SN frame with its checksum appended. Its body is the one pch100OverBleReadsHbA1c
        // passes to sn(), and its length byte 0x12 covers those 17 bytes plus the checksum.
        meter.write(ByteUtils.hexToBytes("534E1200290800070000180305091E00410102FFD4"));
        meter.flush();
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(20);
            // The broadcast is delivered on the main looper, so that looper is idled on each pass,
            // while the 20 ms sleeps give the task's reading thread time.
            shadowOf(Looper.getMainLooper()).idle();
        }
        DeviceDetectionData data = GsonUtils2.fromJson(received.get(0).getData(), DeviceDetectionData.class);
        assertEquals("6.5", data.getResult().getHbA1c().getValue());
        assertEquals("%", data.getResult().getHbA1c().getUnit());
        assertEquals("2024-03-05 09:30:00", data.getTestTime());

        manager.disconnectDevices(Collections.singletonList(pch));
        assertFalse(task.connection.connected);
        // getInstance hands out one shared manager, so it is shut down at the end.
        manager.shutdown();
    }
}
