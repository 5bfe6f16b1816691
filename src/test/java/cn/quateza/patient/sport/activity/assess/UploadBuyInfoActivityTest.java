/*
 * Checks the purchase intention form. A country is picked on a wheel filled from the server's
 * country list, and an empty contact is refused with a toast. A complete submission closes the
 * form with RESULT_OK and leaves a log line at the test backend naming the country and the
 * contact.
 */
package cn.quateza.patient.sport.activity.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.fragment.assess.AssessTestKit;

import com.aigestudio.wheelpicker.WheelPicker;
import com.torsavel.commonlib.BackendRule;

import java.util.Collections;
import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadBuyInfoActivityTest {

    @Test
    public void purchaseIntentionIsSentWithTheChosenCountry() throws Exception {
        AssessTestKit.newPatient("2");
        Activity form = AssessTestKit.open("/Assess/Buyinfo", new Bundle());

        // The country comes from the server's list, picked on the wheel.
        String country = AssessTestKit.get("/api/patient/buy/country", Collections.emptyMap()).split("\"")[3];
        TextView chosen = form.findViewById(R.id.tvCountry);
        // The picker is reopened and the choice retried until tvCountry has text, since the wheel
        // is filled from the server's answer.
        BackendRule.await(() -> {
            form.findViewById(R.id.rlCountry).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((WheelPicker) picker.findViewById(R.id.wheelPicker)).setSelectedItemPosition(1, false);
            picker.findViewById(R.id.tvDone).performClick();
            ShadowLooper.idleMainLooper();
            return chosen.length() > 0;
        });
        assertEquals(country, chosen.getText().toString());

        click(form, R.id.btnSubmit);
        // The first submit has no contact, so it only shows the toast and the form stays open.
        assertEquals(form.getString(R.string.id_5fd96999e4b05aca394d999d), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etContact)).setText("wang@example.org");
        click(form, R.id.btnSubmit);
        BackendRule.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The backend's log keeps requests in arrival order, so the submission is its last entry.
        List<String> log = Backend.log();
        String last = log.get(log.size() - 1);
        assertTrue(last, last.contains("Purchase intention") && last.contains(country) && last.contains("wang@example.org"));
    }
}
