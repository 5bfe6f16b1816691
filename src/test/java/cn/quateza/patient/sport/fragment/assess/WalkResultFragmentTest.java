package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.activity.assess.AssessActivity;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.assess.Assess6MWTSymptom;
import cn.quateza.patient.sport.entity.assess.AssessEntity;

import com.google.gson.Gson;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.activity.JSWebActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalkResultFragmentTest {

    @Test
    public void walkResultIsCommittedAndTheReportFollows() throws Exception {
        AssessTestKit.newPatient("2");
        String process = AssessTestKit.get("/api/patient/evaluation/action/firstEvaluation", Collections.emptyMap());
        long processId = Long.parseLong(process.replaceAll("^\\{\"id\":(\\d+).*", "$1"));
        ArrayList<Assess6MWTSymptom> symptoms = new ArrayList<>();
        for (String name : new String[]{"Chest pain", "Dizziness"}) {
            Assess6MWTSymptom symptom = new Assess6MWTSymptom();
            symptom.symptomId = symptoms.size() + 1;
            symptom.name = name;
            symptoms.add(symptom);
        }
        Bundle params = new Bundle();
        params.putLong(WalkResultFragment.EXTRA_FLAG_ASSESSID, processId);
        params.putSerializable(WalkResultFragment.EXTRA_FLAG_LIST, symptoms);
        Activity page = AssessTestKit.open("/Assess/walkResult", params);

        // Submit waits for the distance; the systolic field is etDia, as the fragment reads it.
        assertTrue(!page.findViewById(R.id.btnSubmit).isEnabled());
        ((EditText) page.findViewById(R.id.etDistance)).setText("420");
        ((EditText) page.findViewById(R.id.etDia)).setText("135");
        ((EditText) page.findViewById(R.id.etSys)).setText("85");
        ((EditText) page.findViewById(R.id.etRandom)).setText("6.1");
        ((EditText) page.findViewById(R.id.etOxygen)).setText("96");
        RecyclerView tags = page.findViewById(R.id.mRecyclerView);
        tags.getChildAt(1).performClick();
        click(page, R.id.btnSubmit);

        BackendRule.await(page::isFinishing);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JSWebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("/patient-web/site/#/healthReport?id=" + processId, report.getStringExtra("url"));
        String pressure = AssessTestKit.get("/api/patient/health/indicator/list", Collections.singletonMap("categories", "3"));
        assertTrue(pressure, pressure.contains("135") && pressure.contains("85"));

        // The sit-to-stand result needs no distance; the server then names the step left, MotionPlay runs it.
        params.putBoolean(WalkResultFragment.EXTRA_FLAG_IS1MSTSTASSESS, true);
        Activity sts = AssessTestKit.open("/Assess/walkResult", params);
        ((EditText) sts.findViewById(R.id.etOxygen)).setText("93");
        click(sts, R.id.btnSubmit);
        BackendRule.await(sts::isFinishing);
        assertEquals(AssessActivity.class.getName(), AssessTestKit.nextScreen());
        assertEquals(101L, (long) SPUtils.get(AssessActivity.ASSESS_NEXT_ASSESSMENT_ID, 0L));
    }

    @Test
    public void reappraisalResultShowsTheReportsTextThenHome() throws Exception {
        AssessTestKit.newPatient("2");
        Bundle params = new Bundle();
        params.putString("KEY_PARAMS", "Your walk distance has not reached the target yet.");
        Activity result = AssessTestKit.open("/Assess/ReappraisalResult", params);
        assertEquals("Your walk distance has not reached the target yet.",
                ((TextView) result.findViewById(R.id.tvContent)).getText().toString());
        click(result, R.id.tvStart);
        assertEquals("com.renbedex.patient.family.activity.main.MainHomeActivity", AssessTestKit.nextScreen());
    }

    @Test
    public void aLoneDecimalPointAsAReadingAsksForTheReadingInsteadOfCrashing() throws Exception {
        AssessTestKit.newPatient("2");
        String process = AssessTestKit.get("/api/patient/evaluation/action/firstEvaluation", Collections.emptyMap());
        // The readings' rules come with the assessment, as the prepare screen keeps it.
        AssessmentDataHolder.saveAssessEntity(new Gson().fromJson(process, AssessEntity.class));
        Bundle params = new Bundle();
        params.putLong(WalkResultFragment.EXTRA_FLAG_ASSESSID, Long.parseLong(process.replaceAll("^\\{\"id\":(\\d+).*", "$1")));
        params.putSerializable(WalkResultFragment.EXTRA_FLAG_LIST, new ArrayList<Assess6MWTSymptom>());
        Activity page = AssessTestKit.open("/Assess/walkResult", params);

        ((EditText) page.findViewById(R.id.etDistance)).setText("420");
        ((EditText) page.findViewById(R.id.etRandom)).setText(".");
        click(page, R.id.btnSubmit);
        assertFalse(page.isFinishing());
        assertEquals("Please enter the ", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.torsavel.commonlib.R.id.tv_toast_message)).getText().toString());
    }
}
