/*
 * Takes a new patient through the consent opened by hand and on to the disclaimer. The route is
 * opened with flags that keep the consent manual, ask for the disclaimer, and give its manual
 * type. The test checks that the consent web page loads with an Authorization header, then
 * advances the main looper's clock to run the start button's countdown. Pressing start before the
 * box is ticked only shows a toast. Once the consent is signed, the disclaimer is built with
 * AssessTestKit.next, signed the same way, and leads to the prepare page.
 */
package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.quateza.patient.sport.R;

import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.commonlib.BackendRule;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsentFragmentTest {

    @Test
    public void consentThenDisclaimerAreSignedBeforeThePreparePage() throws Exception {
        AssessTestKit.newPatient(null);
        Bundle manual = new Bundle();
        // Opening the consent by hand and asking for the disclaimer are passed as extras, along
        // with a manual type of 2 for the disclaimer.
        manual.putBoolean(ConsentFragment.IS_CONSENT_MANUAL, true);
        manual.putBoolean(ConsentFragment.IS_SHOW_DISCLAIMER, true);
        manual.putInt(DisclaimerFragment.DISCLAIMER_MANUAL_TYPE, 2);
        Activity consent = AssessTestKit.open("/Assess/Consent", manual);
        BridgeWebView web = consent.findViewById(R.id.webview);
        // The web view loads the consent page from the backend's base URL, with the path exactly
        // as given.
        assertEquals(ApiServiceFactory.getInstance().getBaseUrl() + "/patient-web/site//#/informConsent",
                shadowOf(web).getLastLoadedUrl());
        // The page request carries an Authorization header, so the web page is loaded as the
        // signed-in patient.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("Authorization"));

        // The button stays locked while the countdown runs, then the box must be ticked.
        TextView start = consent.findViewById(R.id.tvStart);
        // After 5 seconds the button is still locked; after 11 seconds in all it is enabled, so
        // the countdown ends between those two times.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(start.isEnabled());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(start.isEnabled());
        click(consent, R.id.tvStart);
        // Tapping start with the box unticked only shows this toast and does not sign.
        assertEquals(consent.getString(R.string.id_consent_checked_tips), ShadowToast.getTextOfLatestToast());
        click(consent, R.id.cbConfirm);
        // Two more seconds pass on the main looper before the second tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(consent, R.id.tvStart);
        // Signing is done against the backend, and the consent screen finishes once the call
        // returns.
        BackendRule.await(consent::isFinishing);

        // The disclaimer opened by hand signs its own contract and goes on to the prepare page.
        Activity disclaimer = AssessTestKit.next();
        click(disclaimer, R.id.cbConfirm);
        click(disclaimer, R.id.tvStart);
        BackendRule.await(disclaimer::isFinishing);
        assertEquals(AssessPrepareFragment.class.getName(), AssessTestKit.nextScreen());
    }
}
