package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.activity.JSWebActivity;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PerfectDataFragmentTest {

    @Test
    public void beginAssessStartsTheProcessAndResetsBeforeTheProfile() throws Exception {
        AssessTestKit.newPatient("2");
        Activity remind = AssessTestKit.open("/Assess/BeginAssess", new Bundle());
        // Once the started process is shown (stage 1, the profile), the tap resets it first.
        BackendRule.await(remind.findViewById(R.id.btnStart)::isShown);
        click(remind, R.id.btnStart);
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(PerfectDataFragment.class.getName(), AssessTestKit.nextScreen());
        assertTrue(next.getBundleExtra("KEY_PARAMS").getBoolean(PerfectDataFragment.EXTRA_BOOLEAN_SHOW_SKIP));
    }

    @Test
    public void profileIsSavedWithItsBmiAndTheQuestionnaireFollows() throws Exception {
        AssessTestKit.newPatient("2");
        Bundle params = new Bundle();
        params.putInt("KEY_PARAMS", 1);
        Activity form = AssessTestKit.open("/Assess/PerfectUserInfo", params);
        ((EditText) form.findViewById(R.id.edName)).setText("Wang Fang");
        click(form, R.id.rbWoman);
        click(form, R.id.tvAge);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dpDate)).updateDate(1960, 4, 20);
        date.findViewById(R.id.btnDateConfirm).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        click(form, R.id.btnNext);

        assertEquals(View.VISIBLE, form.findViewById(R.id.llHeightAndWeight).getVisibility());
        ((EditText) form.findViewById(R.id.etHeight)).setText("160");
        ((EditText) form.findViewById(R.id.etWeight)).setText("64");
        assertEquals("25.0", ((TextView) form.findViewById(R.id.tvBMINum)).getText().toString());
        assertEquals(form.getString(R.string.id_1574770621879003), ((TextView) form.findViewById(R.id.tvBMIDescribe)).getText().toString());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        click(form, R.id.btnNext);

        // The saved profile comes back from the server, and this patient goes on to the questionnaire.
        BackendRule.await(form::isFinishing);
        UserEntity user = UserUtils.getInstance().getUserEntity();
        assertEquals("Wang Fang", user.getName());
        assertEquals(2, user.getSex());
        assertEquals(160, user.getHeight(), 0.01);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JSWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/patient-web/site/#/questionnaire", web.getStringExtra("url"));
    }
}
