package com.elrinex.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.EcgSdkRule;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.glu.GluResult;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YCGluDeviceTest {
    private static final UUID GLUCOSE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    private static final UUID MEASUREMENT = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");

    @Test
    public void meterReadingIsStoredAndReported() throws Exception {
        EcgSdkRule.start();
        EcgSdkRule.authorised();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:66");
        shadowOf(device).setName("BJYC");
        YCGluDevice meter = (YCGluDevice) DfthDevice.Factoty.createDeviceByType(device, new ScanDeviceInfo(device.getAddress(), 16, 2, 60000, 0));
        meter.bindUserId("m1");
        AtomicReference<GluResult> reading = new AtomicReference<>();
        meter.bindDataListener(new YCDeviceDataListener() {
            @Override
            public void onDataChanged(GluResult data) {
                reading.set(data);
            }

            @Override
            public void onResultData(GluResult result) {}

            @Override
            public void onBatteryChanged(float battery) {}
        });
        FakeBleLink link = new FakeBleLink(device, command -> new byte[0][]);
        Future<DfthResult<Boolean>> connected = Executors.newSingleThreadExecutor().submit(() -> meter.connect().syncExecute());
        link.accept(GLUCOSE, MEASUREMENT, null);
        assertTrue(connected.get(20, TimeUnit.SECONDS).getReturnData());

        // glucose measurement: flags (type and location present), record 7, 2024-05-06 07:08:09,
        // 0.0056 mol/L as SFLOAT (56e-4), capillary blood (1) from a finger (1)
        link.send(new byte[]{0x02, 7, 0, (byte) 0xE8, 0x07, 5, 6, 7, 8, 9, 56, (byte) 0xC0, 0x11});
        EcgSdkRule.await(() -> reading.get() != null);

        GluResult result = reading.get();
        assertEquals(5.6f, result.getGluData(), 0.001f);
        assertEquals(7, result.getSeqNumber());
        assertEquals(1, result.getType());
        assertEquals(2, result.getLevel());
        assertEquals("m1", result.getUserId());
        assertEquals(1, DfthSDKManager.getManager().getDatabase().getGluResults("m1", 0, Long.MAX_VALUE).size());
    }
}
