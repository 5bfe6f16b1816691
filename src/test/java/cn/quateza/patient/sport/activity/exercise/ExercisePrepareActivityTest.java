package cn.quateza.patient.sport.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.activity.ActionVideoDetailActivity;
import cn.quateza.patient.sport.fragment.assess.ConsentFragment;
import cn.quateza.patient.sport.oldlib.SpPathUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.utilslibrary.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExercisePrepareActivityTest {

    @Before
    public void setUp() throws Exception {
        SportTestKit.prescribedPatient();
    }

    private static void sign(String type) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        assertEquals(200, SportTestKit.post("/api/patient/evaluation/action/contract/sign", params));
    }

    @Test
    public void unsignedPatientIsSentToTheConsent() throws Exception {
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        Intent next = SportTestKit.nextStarted(activity);
        assertEquals(FragmentParentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConsentFragment.class.getName(), SportTestKit.hostedFragment(next));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plansDownloadsMediaAndStartsTheSession() throws Exception {
        sign("1");
        sign("3");
        SPUtils.put(SpPathUtils.SP_BATTERY_SETTING, true);
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        TextView start = activity.findViewById(R.id.btn_start);
        SportTestKit.await(() -> "Today's exercise".contentEquals(title.getText()));
        SportTestKit.await(() -> start.isEnabled() && activity.getString(R.string.id_1574496698315097).contentEquals(start.getText()));

        start.performClick();
        Intent next = SportTestKit.nextStarted(activity);
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void planActionOpensItsTutorialWithPreviousAndNext() throws Exception {
        sign("1");
        sign("3");
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.btn_start);
        SportTestKit.await(() -> activity.getString(R.string.id_1574496698315097).contentEquals(start.getText()));
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        SportTestKit.until(() -> sections.getChildCount() == 3);
        RecyclerView actions = sections.getChildAt(1).findViewById(R.id.recyclerViewActions);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) actions.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, actions, 0);

        Intent tutorial = SportTestKit.nextStarted(activity);
        assertEquals(ActionVideoDetailActivity.class.getName(), tutorial.getComponent().getClassName());
        ActionVideoDetailActivity detail = Robolectric.buildActivity(ActionVideoDetailActivity.class, tutorial).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        TextView next = detail.findViewById(R.id.cb_next);
        assertEquals("Step-ups", title.getText().toString());
        assertEquals("Calf stretch", next.getText().toString());
        next.performClick();
        assertEquals("Calf stretch", title.getText().toString());
        assertFalse(next.isEnabled());
    }
}
