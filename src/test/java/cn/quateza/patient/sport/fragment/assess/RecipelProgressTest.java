package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The into-group steps of /Assess/Progress (RecipelProgressFragment): Go opens the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipelProgressTest {

    @Test
    public void goOpensTheNextStepAsTheServerCountsThem() throws Exception {
        AssessTestKit.newPatient("2");
        Activity progress = AssessTestKit.open("/Assess/Progress", new Bundle());
        BackendRule.await(() -> progress.findViewById(R.id.btnGo).isShown());
        click(progress, R.id.btnGo);
        assertEquals(PerfectDataFragment.class.getName(), AssessTestKit.nextScreen());
        assertEquals(true, PageOperationUtil.hasOperaction());

        // With the profile complete the next step is the disclaimer.
        AssessTestKit.post("/api/patient/user/update", "name", "Zhao Lei");
        AssessTestKit.post("/api/patient/user/update", "birthday", "-300000000000");
        AssessTestKit.post("/api/patient/user/update", "height", "170");
        AssessTestKit.post("/api/patient/user/update", "weight", "70");
        AssessTestKit.post("/api/patient/user/update", "sex", "1");
        // A pull on the list fetches the steps again: the list closes once they came.
        SmartRefreshLayout refresh = progress.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        SportTestKit.until(() -> refresh.getState() == RefreshState.None);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(progress, R.id.btnGo);
        assertEquals(DisclaimerFragment.class.getName(), AssessTestKit.nextScreen());

        // Signed on its screen, the disclaimer counts: Go goes on to the assessment.
        Activity disclaimer = AssessTestKit.next();
        BackendRule.await(disclaimer.findViewById(R.id.tvStart)::isShown);
        click(disclaimer, R.id.rbConfirmYes);
        click(disclaimer, R.id.tvStart);
        BackendRule.await(disclaimer::isFinishing);
        refresh.autoRefresh();
        SportTestKit.until(() -> refresh.getState() == RefreshState.None);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(progress, R.id.btnGo);
        assertEquals(AssessPrepareFragment.class.getName(), AssessTestKit.nextScreen());
    }
}
