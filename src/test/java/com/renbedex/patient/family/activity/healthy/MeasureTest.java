package com.renbedex.patient.family.activity.healthy;

import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.healthy.BGPrepareFragment;
import com.renbedex.patient.family.fragment.healthy.BPPrepareFragment;
import com.renbedex.patient.family.fragment.healthy.HealthyDataDetailsFragment;
import com.renbedex.patient.family.fragment.healthy.IndicatorPrepareFragment;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.BackendRule;
import com.torvania.app.patient.R;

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

    /** What the BP monitor's bridge posts (the device issues drive its protocol code with bytes). */
    private static void monitor(int what, String result) {
        BleConnEventObject event = new BleConnEventObject(what, null, null, System.currentTimeMillis());
        event.setResult(result);
        EventBus.getDefault().post(event);
        ShadowLooper.idleMainLooper();
    }

    /** Blood pressure, measured with the brand chosen in the device list. */
    private static BPMeasureActivity bloodPressure(String mobile) throws Exception {
        HealthyDataDetailsFragment bp = Screens.indicator(mobile, 1);
        bp.getView().findViewById(R.id.deviceAdd).performClick();
        MeasureDeviceChooseActivity choose = follow(MeasureDeviceChooseActivity.class);
        clickItem(choose.findViewById(R.id.recyclerView), 1);
        BPPrepareFragment prepare = followFragment(BPPrepareFragment.class);
        prepare.getView().findViewById(R.id.btnStart).performClick();
        return follow(BPMeasureActivity.class);
    }

    @Test
    public void aBloodPressureReadingIsShownAndSaved() throws Exception {
        BPMeasureActivity measure = bloodPressure("13900000091");
        monitor(12, null);
        monitor(3, "{\"sysValue\":121,\"diaValue\":79,\"pulValue\":66}");
        assertEquals("121/79", ((TextView) measure.findViewById(R.id.tvBPValue)).getText().toString());
        // The reading goes to the server once the progress has run.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        BackendRule.await(measure::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGlucoseMeterThatConnectsIsRead() throws Exception {
        Screens.indicator("13900000093", 2).getView().findViewById(R.id.deviceAdd).performClick();
        followFragment(BGPrepareFragment.class);
        monitor(12, null);
        BGMeasureActivity measure = follow(BGMeasureActivity.class);
        monitor(33, "{\"unit\":\"mmol/L\",\"value\":\"6.2\"}");
        assertEquals("6.2", ((TextView) measure.findViewById(R.id.tvBgValue)).getText().toString());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        BackendRule.await(measure::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theOximeterPreparationShowsItsStepsAndPairsFirst() throws Exception {
        Screens.indicator("13900000094", 3).getView().findViewById(R.id.deviceAdd).performClick();
        clickItem(follow(MeasureDeviceChooseActivity.class).findViewById(R.id.recyclerView), 0);
        IndicatorPrepareFragment prepare = followFragment(IndicatorPrepareFragment.class);
        ShadowWebView steps = shadowOf((WebView) prepare.getView().findViewById(R.id.wvDetailsTitle));
        BackendRule.await(() -> steps.getLastLoadDataWithBaseURL() != null);
        assertTrue(steps.getLastLoadDataWithBaseURL().data.contains("oximeter"));
        prepare.getView().findViewById(R.id.btnStart).performClick();
        // The reading needs a heart rate too, so the oximeter is paired first.
        assertEquals("cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity", Screens.nextScreen());
    }

    @Test
    public void aDeviceErrorOpensTheFailureScreen() throws Exception {
        BPMeasureActivity measure = bloodPressure("13900000092");
        monitor(2, null);
        MeasureFailedActivity failed = follow(MeasureFailedActivity.class);
        failed.findViewById(R.id.btnReconnect).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(true, failed.isFinishing());
    }
}
