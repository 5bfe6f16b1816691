package com.elrinex.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.EcgSdkRule;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.upload.ECGFileUploadTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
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
public class InnerDfthEcgDeviceTest {
    private static final int SAMPLING = 250;
    private FakeBleLink mPatch;

    /**
     * The patch: it greets as a single-lead patch, reports firmware V2.2.0 and acknowledges
     * ECG_START and ECG_STOP (command 0xA3) with the flag it was sent.
     */
    private byte[][] answer(byte[] command) {
        switch (command[6] & 0xff) {
            case 0xA1:
                return new byte[][]{FakeBleLink.frame((short) 0, 0xA1, (byte) 8)};
            case 0xD0:
                return new byte[][]{FakeBleLink.frame((short) 0, 0xD0, "V2.2.0".getBytes())};
            case 0xA3:
                return new byte[][]{FakeBleLink.frame((short) 0, 0xA3, command[7])};
            default:
                return new byte[0][];
        }
    }

    /**
     * A beat every 200 samples (75 bpm): a 12-sample R spike of 300 and a low T wave after it.
     */
    private static short sample(int n) {
        int inBeat = n % 200;
        if (inBeat < 6) return (short) (inBeat * 50);
        if (inBeat < 12) return (short) ((12 - inBeat) * 50);
        if (inBeat >= 60 && inBeat < 110) return (short) (40 * Math.sin(Math.PI * (inBeat - 60) / 50));
        return 0;
    }

    /**
     * A data packet (command 1, type 14): 50 samples as differences from a base value, six
     * movement values and the lead-off flag.
     */
    private static byte[] packet(short seq, int first) {
        byte[] payload = new byte[66];
        payload[0] = 14;
        short base = sample(first);
        payload[1] = (byte) base;
        payload[2] = (byte) (base >> 8);
        short last = base;
        for (int m = 0; m < 50; m++) {
            short value = sample(first + m);
            payload[3 + m] = (byte) (value - last);
            last = value;
        }
        return FakeBleLink.frame(seq, 1, payload);
    }

    @Test
    public void patchRecordsAnalysesAndStoresAMeasurement() throws Exception {
        EcgSdkRule.start();
        EcgSdkRule.authorised();
        SdkApp.SET_MTU = false;
        SdkApp.SCREEN_TRANSFORM_DATA = true;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        DfthSingleECGDevice patch = (DfthSingleECGDevice) DfthDevice.Factoty.createDeviceByType(device,
                new ScanDeviceInfo(device.getAddress(), 8, 2, 60000, 0));
        mPatch = new FakeBleLink(device, this::answer);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<DfthResult<Boolean>> connected = executor.submit(() -> patch.connect().syncExecute());
        mPatch.accept();
        assertTrue(connected.get(20, TimeUnit.SECONDS).getReturnData());
        assertEquals(10, patch.getDeviceState());

        List<EcgDataTransmitted> frames = new CopyOnWriteArrayList<>();
        AtomicReference<ECGResult> result = new AtomicReference<>();
        patch.bindDataListener(new DfthSingleDeviceDataListener() {
            @Override
            public void onDataChanged(EcgDataTransmitted data) {
                frames.add(data);
            }

            @Override
            public void onResultData(ECGResult ecg) {
                result.set(ecg);
            }

            @Override
            public void onBatteryChanged(float battery) {}

            @Override
            public void startProcessECGResult() {}

            @Override
            public void divideECGData() {}

            @Override
            public void warnParameter(WarnParameter warnParameter) {}

            @Override
            public void onLeaderOut(boolean leaderOut) {}

            @Override
            public void onPaceHeartRate(int heartRate) {}
        });
        assertTrue(executor.submit(() -> patch.startMeasure(1L).syncExecute()).get(20, TimeUnit.SECONDS).getReturnData());
        assertEquals(12, patch.getDeviceState());

        for (short seq = 0; seq < 15 * SAMPLING / 50; seq++) {
            mPatch.send(packet(seq, seq * 50));
            Thread.sleep(5);
        }
        EcgSdkRule.await(() -> frames.size() >= 70 && frames.get(frames.size() - 1).getHeartRate() > 0);
        int heartRate = frames.get(frames.size() - 1).getHeartRate();
        assertTrue("heart rate " + heartRate, heartRate >= 70 && heartRate <= 80);
        assertEquals(50, frames.get(0).getEcgData().pts());

        assertTrue(executor.submit(() -> patch.stopMeasure().syncExecute()).get(20, TimeUnit.SECONDS).getReturnData());
        EcgSdkRule.await(() -> result.get() != null);
        ECGResult ecg = result.get();
        assertNotNull(ecg);
        assertEquals(1, ecg.getProcessDone());
        assertTrue("mean heart rate " + ecg.getAverHr(), ecg.getAverHr() >= 70 && ecg.getAverHr() <= 80);
        assertTrue(ecg.getBeatCount() >= 10);
        for (ECGFileFormat format : new ECGFileFormat[]{ECGFileFormat.ECG, ECGFileFormat.DAT, ECGFileFormat.INI}) {
            assertTrue(format + " written", new File(ecg.getPath() + format).length() > 0);
        }
        ECGResult stored = DfthSDKManager.getManager().getDatabase().getECGResult(ecg.getMeasureStartTime());
        assertEquals(ecg.getAverHr(), stored.getAverHr());

        // the finished recording's upload stops at the server, which takes no token from this client
        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        new ECGFileUploadTask(stored, new ECGFileUploadListener() {
            @Override
            public void onProgress(ECGResult r, int progress) {}

            @Override
            public void onComplete(ECGResult r, boolean success) {
                uploaded.set(success);
            }
        }).run();
        EcgSdkRule.await(() -> uploaded.get() != null);
        assertFalse(uploaded.get());
        assertEquals(0, DfthSDKManager.getManager().getDatabase().getECGResult(ecg.getMeasureStartTime()).getPost());

        assertTrue(executor.submit(() -> patch.disconnect().syncExecute()).get(20, TimeUnit.SECONDS).getReturnData());
        executor.shutdown();
    }
}
