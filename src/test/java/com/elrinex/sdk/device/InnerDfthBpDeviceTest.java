package com.elrinex.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.EcgSdkRule;
import com.elrinex.sdk.bluetooth.BluetoothConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InnerDfthBpDeviceTest {
    private static final int START = 1700000000;

    /**
     * The meter's serial link: each command the SDK writes is answered the way the meter does.
     */
    private static final class SerialLink extends BluetoothConnectAction {
        SerialLink(InnerDfthDevice device, int type) {
            super("test link", device, type);
        }

        @Override
        protected void connect() {
            createHandle();
        }

        @Override
        protected void write(byte[] command) {
            int code = command[6] & 0xff;
            if (code == 0xA1) {
                receive(FakeBleLink.frame((short) 0, 0xA1, (byte) 6));
            } else if (code == 0xD0) {
                receive(FakeBleLink.frame((short) 0, 0xD0, "V1.0.0".getBytes()));
            } else if (code == 0xD4) {
                // plan: 3 measurements, 1 done, alarm 5 min, start, minute offsets 0, 30, 60
                receive(FakeBleLink.frame((short) 0, 0xD4, (byte) 3, (byte) 0, (byte) 1, (byte) 0, (byte) 5, (byte) 0,
                        (byte) START, (byte) (START >> 8), (byte) (START >> 16), (byte) (START >> 24),
                        (byte) 0, (byte) 0, (byte) 30, (byte) 0, (byte) 60, (byte) 0));
            } else if (code == 0xA2 || code == 0xC0) {
                receive(FakeBleLink.frame((short) 0, code));
            }
        }

        void receive(byte[] frame) {
            onDataChange(frame, frame.length);
        }

        @Override
        protected void disconnect() {}

        @Override
        protected void initHandle() {}
    }

    @Test
    public void meterMeasuresAndReportsAStoredResult() throws Exception {
        EcgSdkRule.start();
        EcgSdkRule.authorised();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:0E:0E:00:00:06");
        AtomicReference<SerialLink> link = new AtomicReference<>();
        InnerDfthBpDevice meter = new InnerDfthBpDevice(device, new ScanDeviceInfo(device.getAddress(), 6, 1, 30000)) {
            @Override
            public BluetoothConnectAction createAction(BluetoothDevice d, int type) {
                link.set(new SerialLink(this, type));
                return link.get();
            }
        };
        meter.bindUserId("m1");
        List<Short> pressures = new CopyOnWriteArrayList<>();
        List<String> problems = new CopyOnWriteArrayList<>();
        AtomicReference<BpResult> result = new AtomicReference<>();
        meter.bindDataListener(new DfthBpDeviceDataListener() {
            @Override
            public void onDataChanged(Short pressure) {
                pressures.add(pressure);
            }

            @Override
            public void onResultData(BpResult bp) {
                result.set(bp);
            }

            @Override
            public void onBatteryChanged(float battery) {}

            @Override
            public void onMeasureException(String message) {
                problems.add(message);
            }

            @Override
            public void onBpSleep() {}
        });

        assertTrue(meter.connect().syncExecute().getReturnData());
        assertEquals(10, meter.getDeviceState());
        BpPlan plan = meter.queryPlanStatus().syncExecute().getReturnData();
        assertEquals(START, plan.getStartTime());
        assertEquals(5, plan.getAlarmTime());
        assertTrue(meter.startMeasure().syncExecute().getReturnData());
        assertEquals(12, meter.getDeviceState());

        // cuff pressure 1260 (100 mmHg), then the result: 120/80 mmHg, pulse 70, at START
        link.get().receive(FakeBleLink.frame((short) 0, 1, (byte) 7, (byte) 1, (byte) 0, (byte) 0xEC, (byte) 0x04));
        link.get().receive(FakeBleLink.frame((short) 0, 1, (byte) 8, (byte) 1, (byte) 0,
                (byte) START, (byte) (START >> 8), (byte) (START >> 16), (byte) (START >> 24),
                (byte) 120, (byte) 0, (byte) 80, (byte) 0, (byte) 93, (byte) 0, (byte) 70, (byte) 0));
        // a measurement the cuff spoilt (code 6)
        link.get().receive(FakeBleLink.frame((short) 0, 7, (byte) 6));
        EcgSdkRule.await(() -> result.get() != null && !problems.isEmpty());

        assertEquals(Short.valueOf((short) 100), pressures.get(0));
        assertEquals(120, result.get().getSbp());
        assertEquals(80, result.get().getDbp());
        assertEquals(70, result.get().getPulseRate());
        assertEquals("袖带过松", problems.get(0));
        assertEquals(10, meter.getDeviceState());
        BpResult stored = DfthSDKManager.getManager().getDatabase().getBPResult(START * 1000L);
        assertNotNull(stored);
        assertEquals("m1", stored.getUserId());
        assertEquals(1, DfthSDKManager.getManager().getDatabase().getBPManualResult("m1").size());
    }
}
