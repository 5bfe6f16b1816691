package com.elrinex.sdk.model.ecg;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.elrinex.sdk.Others.Utils.SdkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * com.elrinex.sdk.R is written by hand with fixed numbers: the status texts must come from the
 * resources of those names, which res/values/public.xml pins to the same numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECGResultTextTest {

    @Test
    public void statusTextsResolveThroughThePinnedNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        SdkApp.init(app);
        Resources res = app.getResources();
        assertEquals("ecg_result_4", res.getResourceEntryName(com.elrinex.sdk.R.string.ecg_result_4));
        assertEquals(res.getString(res.getIdentifier("ecg_result_4", "string", app.getPackageName())),
                ECGResult.DoctorResultStatus.ECG_DATA_UPLOADED.getDoctorAnalysis("x"));
        assertEquals("bo_plan_simulate", res.getResourceEntryName(com.elrinex.sdk.R.layout.bo_plan_simulate));
        assertEquals("app_name", res.getResourceEntryName(com.torsavel.blelib.R.string.app_name));
    }
}
