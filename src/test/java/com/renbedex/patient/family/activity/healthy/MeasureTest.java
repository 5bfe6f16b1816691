/*
 * Tests the health-measurement screens end to end. Each test opens an indicator page for its own
 * account, goes through the device list and preparation screens, and then stands in for the
 * Bluetooth layer by posting BleConnEventObject events on EventBus. prepare, paired, bloodPressure
 * and measureWithTheOtherOximeter reach the measuring activity, and monitor feeds it connection
 * states and readings. saved then waits for the activity to close and for the indicator's record
 * list to show the uploaded reading. The second argument of Screens.indicator picks the indicator:
 * these tests pass 1 for blood pressure, 2 for glucose and 3 for SpO2.
 */
package com.renbedex.patient.family.activity.healthy;

import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.healthy.BGPrepareFragment;
import com.renbedex.patient.family.fragment.healthy.BPPrepareFragment;
import com.renbedex.patient.family.fragment.healthy.HealthyDataDetailsFragment;
import com.renbedex.patient.family.fragment.healthy.IndicatorPrepareFragment;
import com.renbedex.patient.family.fragment.healthy.SpO2PrepareFragment;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.util.measuredevice.BPDeviceManager;
import com.torvania.app.patient.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
        Screens.radioOn();
    }

    /** What a device's bridge posts (BluetoothDeviceManagerTest and DeviceBridgesTest drive the protocol code with bytes). */
    private static void monitor(int what, String result) {
        // The two middle constructor arguments are left null and the result is set afterwards. It
        // is null for connection and failure events and a JSON string for readings.
        BleConnEventObject event = new BleConnEventObject(what, null, null, System.currentTimeMillis());
        event.setResult(result);
        EventBus.getDefault().post(event);
        // Running the queued main-thread work lets the screen react to the event before the caller
        // asserts on its views.
        ShadowLooper.idleMainLooper();
    }

    /** The measuring screen closes and the indicator, reloaded from the server, holds the reading. */
    private static void saved(Activity measure, HealthyDataDetailsFragment indicator) throws InterruptedException {
        // Timers and animations run on the clock, the upload on the network.
        BackendRule.await(() -> {
            // Each poll moves the clock on by 100 ms, so countdowns keep running while await waits
            // for the measuring activity to finish.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return measure.isFinishing();
        });
        // Without this reload the record list would still hold what it loaded before the
        // measurement, and the count below would not reach 2.
        indicator.onNetReload(null);
        RecyclerView records = indicator.getView().findViewById(R.id.recyclerView);
        // The header row comes first, then the reading.
        BackendRule.await(() -> records.getAdapter().getItemCount() == 2);
    }

    /** The guided preparation of an indicator, reached through its first brand in the device list. */
    private static IndicatorPrepareFragment prepare(HealthyDataDetailsFragment indicator) throws Exception {
        indicator.getView().findViewById(R.id.deviceAdd).performClick();
        // Position 0 is the brand whose guided flow goes through IndicatorPrepareFragment.
        clickItem(follow(MeasureDeviceChooseActivity.class).findViewById(R.id.recyclerView), 0);
        return followFragment(IndicatorPrepareFragment.class);
    }

    /** Starts the guided measuring: the device is paired first, then its test screen opens. */
    private static <T extends Activity> T paired(IndicatorPrepareFragment prepare, Class<T> type) throws Exception {
        prepare.getView().findViewById(R.id.btnStart).performClick();
        // btnStart first asks for pairing through the sport module's heart-rate device screen. The
        // test checks that target and answers RESULT_OK with an empty intent, as if pairing
        // succeeded, after which the preparation opens the test activity of the requested type.
        Intent pair = next();
        assertEquals("cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity", pair.getComponent().getClassName());
        shadowOf(prepare.getActivity()).receiveResult(pair, Activity.RESULT_OK, new Intent());
        return follow(type);
    }

    /** Blood pressure, measured with the brand chosen in the device list. */
    private static BPMeasureActivity bloodPressure(HealthyDataDetailsFragment bp) throws Exception {
        bp.getView().findViewById(R.id.deviceAdd).performClick();
        // Position 1 here is the brand with BPPrepareFragment and BPMeasureActivity, not the
        // guided flow that position 0 opens in prepare.
        clickItem(follow(MeasureDeviceChooseActivity.class).findViewById(R.id.recyclerView), 1);
        followFragment(BPPrepareFragment.class).getView().findViewById(R.id.btnStart).performClick();
        return follow(BPMeasureActivity.class);
    }

    @Test
    public void aBloodPressureReadingIsShownAndSaved() throws Exception {
        HealthyDataDetailsFragment bp = Screens.indicator("13900000091", 1);
        BPMeasureActivity measure = bloodPressure(bp);
        monitor(BPDeviceManager.WHAT_CONNECTED, null);
        // Only systolic and diastolic make up the shown value: 121 and 79 read as 121/79, while
        // the pulse of 66 is not part of that text.
        monitor(BPDeviceManager.WHAT_RESULT, "{\"sysValue\":121,\"diaValue\":79,\"pulValue\":66}");
        assertEquals("121/79", ((TextView) measure.findViewById(R.id.tvBPValue)).getText().toString());
        saved(measure, bp);
    }

    @Test
    public void aDeviceErrorOpensTheFailureScreen() throws Exception {
        BPMeasureActivity measure = bloodPressure(Screens.indicator("13900000092", 1));
        // A failure event carries no result. The failure screen's reconnect button finishes that
        // screen once a second of clock has run.
        monitor(BPDeviceManager.WHAT_FAILED, null);
        MeasureFailedActivity failed = follow(MeasureFailedActivity.class);
        failed.findViewById(R.id.btnReconnect).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theGlucosePreparationWaitsForTheMeter() throws Exception {
        HealthyDataDetailsFragment glucose = Screens.indicator("13900000093", 2);
        glucose.getView().findViewById(R.id.deviceAdd).performClick();
        followFragment(BGPrepareFragment.class);
        // Above Android 12 the preparation neither scans nor times out: it waits for the meter,
        // whose readings come only past the multicriteria SDK's authentication.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        // No activity started in 25 seconds, so neither a not-found screen nor a measuring screen
        // opened while waiting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theGlucoseMeterNotFoundScreenShowsWhatToTry() throws Exception {
        // Only a scan that times out (Android 12 and below) opens it.
        ARouter.getInstance().build("/Main/BGDevice2NotFound").navigation();
        BGDeviceNotFoundActivity notFound = follow(BGDeviceNotFoundActivity.class);
        assertTrue(((TextView) notFound.findViewById(R.id.tvSolutions)).getText().toString()
                .contains(notFound.getString(com.torsavel.commonlib.R.string.id_restart_bluetooth)));
        // Reconnect finishes the screen at once, with no clock advance needed.
        notFound.findViewById(R.id.btnReconnect).performClick();
        assertTrue(notFound.isFinishing());
    }

    @Test
    public void theGuidedOximeterShowsItsStepsAndSavesTheReading() throws Exception {
        HealthyDataDetailsFragment spo2 = Screens.indicator("13900000094", 3);
        spo2.getView().findViewById(R.id.deviceAdd).performClick();
        RecyclerView brands = follow(MeasureDeviceChooseActivity.class).findViewById(R.id.recyclerView);
        clickItem(brands, 0);
        // The brand is named as its guided screen names the device.
        assertEquals(brands.getContext().getString(com.torsavel.commonlib.R.string.id_spo2_device),
                ((TextView) brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvBrand)).getText().toString());
        IndicatorPrepareFragment prepare = followFragment(IndicatorPrepareFragment.class);
        ShadowWebView steps = shadowOf((WebView) prepare.getView().findViewById(R.id.wvDetailsTitle));
        // The steps load into the web view asynchronously, so the test waits for a
        // loadDataWithBaseURL call before checking the HTML text.
        BackendRule.await(() -> steps.getLastLoadDataWithBaseURL() != null);
        assertTrue(steps.getLastLoadDataWithBaseURL().data.contains("oximeter"));
        IndicatorSpO2TestActivity test = paired(prepare, IndicatorSpO2TestActivity.class);
        // The guided oximeter reports spo2 and pr, while the other brand's oximeter uses value and
        // pulseRate.
        monitor(BleConnEventObject.WHAT_SPO2_RESULT, "{\"spo2\":97,\"pr\":70}");
        assertEquals("97", ((TextView) test.findViewById(R.id.tvSpO2)).getText().toString());
        saved(test, spo2);
    }

    @Test
    public void theGuidedBloodPressureTestKeepsOnlyReadingsInRange() throws Exception {
        HealthyDataDetailsFragment bp = Screens.indicator("13900000096", 1);
        IndicatorBpTestActivity test = paired(prepare(bp), IndicatorBpTestActivity.class);
        // btnCommon starts the measurement here. The second press, after the in-range reading,
        // leads to the upload that saved waits for.
        test.findViewById(R.id.btnCommon).performClick();
        monitor(BleConnEventObject.WHAT_BP_RESULT, "[{\"SystolicPressure\":\"400\",\"DiastolicPressure\":\"80\"}]");
        // A systolic of 400 is rejected: the message reads as data unavailable instead of showing
        // 400/80.
        assertEquals(test.getString(com.torsavel.commonlib.R.string.id_data_unavailable),
                ((TextView) test.findViewById(R.id.tvMessage2)).getText().toString());
        monitor(BleConnEventObject.WHAT_BP_RESULT, "[{\"SystolicPressure\":\"118\",\"DiastolicPressure\":\"76\"}]");
        assertEquals("118/76", ((TextView) test.findViewById(R.id.tvValue)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        test.findViewById(R.id.btnCommon).performClick();
        saved(test, bp);
    }

    /** From the SpO2 list, the other brand's oximeter is chosen and starts measuring. */
    private static SpO2MeasureActivity measureWithTheOtherOximeter(HealthyDataDetailsFragment spo2) throws Exception {
        spo2.getView().findViewById(R.id.deviceAdd).performClick();
        clickItem(follow(MeasureDeviceChooseActivity.class).findViewById(R.id.recyclerView), 1);
        followFragment(SpO2PrepareFragment.class);
        // A successful connection on the preparation screen is what opens SpO2MeasureActivity.
        monitor(BleConnEventObject.WHAT_CONN_SUCCESS, null);
        return follow(SpO2MeasureActivity.class);
    }

    @Test
    public void theOximeterOfTheOtherBrandMeasuresAndSaves() throws Exception {
        HealthyDataDetailsFragment spo2 = Screens.indicator("13900000098", 3);
        SpO2MeasureActivity measure = measureWithTheOtherOximeter(spo2);
        monitor(BleConnEventObject.WHAT_SPO2_RESULT, "{\"value\":96,\"pulseRate\":72}");
        assertEquals("96", ((TextView) measure.findViewById(R.id.tvSpo2)).getText().toString());
        saved(measure, spo2);
    }

    @Test
    public void anOximeterRunWithoutReadingsOpensTheFailureScreen() throws Exception {
        SpO2MeasureActivity measure = measureWithTheOtherOximeter(Screens.indicator("13900000099", 3));
        // The countdown ends without a reading from the device.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        follow(MeasureFailedActivity.class);
        // Opening the failure screen also finishes the measuring screen.
        assertTrue(measure.isFinishing());
    }

    @Test
    public void aWeightIsReadWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting writes 65.4 as 65,40. The assertion expects 65.40, so the value must
        // be shown with a decimal point whatever the default locale is.
        Locale.setDefault(Locale.GERMANY);
        try {
            ARouter.getInstance().build("/Indecator/Scale").withInt("indicator_category", 1)
                    .withString(IndicatorPrepareFragment.INDICATOR_SCALE_RESULE, "65.4").navigation();
            IndicatorScaleTestActivity test = follow(IndicatorScaleTestActivity.class);
            assertEquals("65.40", ((TextView) test.findViewById(R.id.tvScale)).getText().toString());
        } finally {
            // Restoring the default in finally keeps the German locale from reaching later tests
            // in the same JVM, even when the assertion fails.
            Locale.setDefault(locale);
        }
    }
}
