package com.elrinex.sdk.model.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.model.rr.RRMeasureData;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * com.elrinex.sdk.R is written by hand with fixed numbers: the status texts must come from the
 * resources of those names, which res/values/public.xml pins to the same numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECGResultTextTest {

    @Test
    public void statusTextsResolveThroughThePinnedNumbers() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Context before = SdkApp.getContext();
        SdkApp.init(app);
        String text = ECGResult.DoctorResultStatus.ECG_DATA_UPLOADED.getDoctorAnalysis("x");
        // The SDK sets itself up only while it has no context: the next application's start must
        // find the one it had.
        Field context = SdkApp.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, before);
        Resources res = app.getResources();
        assertEquals("ecg_result_4", res.getResourceEntryName(com.elrinex.sdk.R.string.ecg_result_4));
        assertEquals(res.getString(res.getIdentifier("ecg_result_4", "string", app.getPackageName())), text);
        assertEquals("bo_plan_simulate", res.getResourceEntryName(com.elrinex.sdk.R.layout.bo_plan_simulate));
        assertEquals("app_name", res.getResourceEntryName(com.torsavel.blelib.R.string.app_name));
    }

    @Test
    public void statisticsCountTheFirstBeatOfARecording() {
        // ECGResultAction reads a finished recording in mode 1, where the first beat keeps its rate.
        ECGStroageResult[] beats = new ECGStroageResult[3];
        for (int k = 0; k < beats.length; k++) {
            beats[k] = new ECGStroageResult();
            beats[k]._hr = (short) (60 + 10 * k);
        }
        ECGLocal local = new ECGLocal("missing");
        local.reset(beats);
        assertEquals(60, local.getMin_hr());
        assertEquals(80, local.getMax_hr());
        assertEquals(70, local.getAver_hr());
    }

    @Test
    public void aResumedStoreRecordingKeepsItsData() throws Exception {
        EcgConfig config = new EcgConfig(1, 250);
        ECGSyncStorageInfo first = new ECGSyncStorageInfo("ECG", 1500000000000L, config, "member");
        first.getEcgOS().write(new byte[]{1, 2, 3});
        first.close();
        ECGSyncStorageInfo resumed = new ECGSyncStorageInfo("ECG", 1500000000000L, config, "member");
        resumed.getEcgOS().write(new byte[]{4});
        resumed.close();
        assertEquals(4, new File(resumed.getPath() + ".ecg").length());
    }

    @Test
    public void aCallThatFailsStillAnswersItsCaller() throws InterruptedException {
        AtomicReference<DfthResult<String>> answer = new AtomicReference<>();
        new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                throw new IllegalArgumentException("00:00 is not a valid Bluetooth address");
            }
        }.asyncExecute(answer::set);
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertNotNull(answer.get());
        assertNull(answer.get().getReturnData());
    }

    @Test
    public void theRespirationWaveComesThroughItsBandPass() {
        // Each packet of the patch carries five chest impedance samples (25 Hz): a 0.5 Hz breath
        // of +-500 around 2000 keeps its swing once the filter has settled.
        boolean javaAlgorithm = SdkApp.OPEN_JAVA_ALGORITHM;
        SdkApp.OPEN_JAVA_ALGORITHM = true;
        ECGProcessor processor = new ECGProcessor(false, false, 0);
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int n = 0; n < 300; n += 5) {
            EcgDataTransmitted packet = EcgDataTransmitted.create();
            packet.setEcgData(new ECGMeasureData(1, 50, 81.243f, 250));
            packet.setRRData(new RRMeasureData(5, 1.0f, 25));
            for (int i = 0; i < 5; i++) {
                packet.getRRData().setData(i, (int) (2000 + 500 * Math.sin(Math.PI * (n + i) / 25)));
            }
            processor.process(packet);
            // The last two seconds: one whole breath.
            for (int i = 0; n >= 250 && i < 5; i++) {
                min = Math.min(min, packet.getRRData().getData(i));
                max = Math.max(max, packet.getRRData().getData(i));
            }
        }
        SdkApp.OPEN_JAVA_ALGORITHM = javaAlgorithm;
        assertTrue(max - min > 500);
    }
}
