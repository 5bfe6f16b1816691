package device.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.dortano.multicriteriasdk.ScanCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScannerTest {
    private final List<String> found = new ArrayList<>();
    private boolean completed;

    private final ScanCallBack callBack = new ScanCallBack() {
        @Override
        public void getScanResult(BluetoothDevice bluetoothDevice) {
            found.add(bluetoothDevice.getName());
        }

        @Override
        public void getData(BluetoothDevice bluetoothDevice, byte[] data) {
        }

        @Override
        public void complete() {
            completed = true;
        }
    };

    private static void advertise(BluetoothAdapter adapter, String mac, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
    }

    @Test
    public void scanFindsTheNamedMetersAndCompletesOnTimeOut() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Nothing around: the scan ends on its time-out (5 x 100 ms).
        BleScanner.getInstance().scan2(app, true, "sinocare", 5, null, callBack);
        assertFalse(completed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(completed);
        assertTrue(found.isEmpty());

        advertise(adapter, "00:00:00:00:00:0A", "Sinocare-BG");
        advertise(adapter, "00:00:00:00:00:0B", "Headphones");
        advertise(adapter, "00:00:00:00:00:0C", "WL-1 Glucose");
        BleScanner.getInstance().scan2(app, true, "sinocare, wl-1", 100, null, callBack);
        assertEquals(2, found.size());
        assertTrue(found.contains("Sinocare-BG") && found.contains("WL-1 Glucose"));
        assertTrue(BleScanner.getInstance().isScanning());
        BleScanner.getInstance().stopScan();
        assertFalse(BleScanner.getInstance().isScanning());
    }

    @Test
    public void scanThatFoundAMeterCompletesOnTimeOutToo() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A meter around: the scan finds it and still ends on its time-out.
        advertise(adapter, "00:00:00:00:00:0A", "Sinocare-BG");
        BleScanner.getInstance().scan2(RuntimeEnvironment.getApplication(), true, "sinocare", 5, null, callBack);
        assertEquals(1, found.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(completed);
    }
}
