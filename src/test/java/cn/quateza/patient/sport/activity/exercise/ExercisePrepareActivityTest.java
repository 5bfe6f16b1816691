package cn.quateza.patient.sport.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.activity.ActionVideoDetailActivity;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.fragment.assess.ConsentFragment;
import cn.quateza.patient.sport.fragment.assess.DisclaimerFragment;

import com.aigestudio.wheelpicker.WheelPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.utilslibrary.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExercisePrepareActivityTest {

    @Before
    public void setUp() throws Exception {
        SportTestKit.prescribedPatient();
    }

    private static void sign() throws InterruptedException {
        for (String type : new String[]{"1", "3"}) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            assertEquals(200, SportTestKit.post("/api/patient/evaluation/action/contract/sign", params));
        }
    }

    @Test
    public void unsignedPatientIsSentToTheConsentThenTheDisclaimer() throws Exception {
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        Intent next = SportTestKit.nextStarted(activity);
        assertEquals(FragmentParentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConsentFragment.class.getName(), SportTestKit.hostedFragment(next));
        assertTrue(activity.isFinishing());

        // With the consent signed, the exercise disclaimer is still due.
        assertEquals(200, SportTestKit.post("/api/patient/evaluation/action/contract/sign", Collections.singletonMap("type", "1")));
        ExercisePrepareActivity again = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        assertEquals(DisclaimerFragment.class.getName(), SportTestKit.hostedFragment(SportTestKit.nextStarted(again)));
    }

    @Test
    public void signedPatientDownloadsTheMediaAndStartsTheSession() throws Exception {
        Intent session = SportTestKit.preparedSession();
        assertEquals(ExerciseActivity.class.getName(), session.getComponent().getClassName());
    }

    @Test
    public void theLoadedPlanWithTheBreakpointOfAnInterruptedSessionSerializes() throws Exception {
        SportTestKit.preparedSession();
        // After an interrupted session the server also sends where it stopped.
        JsonObject plan = JsonParser.parseString(SPUtils.get(ExerciseDataHolder.EXERCISE, "")).getAsJsonObject();
        plan.add("breakpoint", JsonParser.parseString("{\"roundId\": \"AEROBIC\", \"viewId\": \"AEROBIC-video\", \"actionId\": \"v-AEROBIC\"}"));
        SPUtils.put(ExerciseDataHolder.EXERCISE, plan.toString());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(ExerciseDataHolder.getResultExerciseDomain());
    }

    @Test
    public void anUnsafePressureInTheSafetyQuestionsRaisesTheServersAlert() throws Exception {
        sign();
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        ViewGroup questions = activity.findViewById(R.id.llSafetyIndictors);
        SportTestKit.await(() -> questions.getChildCount() == 2);
        questions.getChildAt(0).findViewById(R.id.tvFirst).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.wheelPicker1)).setSelectedItemPosition(190 - 60, false);
        ((WheelPicker) picker.findViewById(R.id.wheelPicker2)).setSelectedItemPosition(100 - 30, false);
        picker.findViewById(R.id.tvDone).performClick();
        assertEquals("190/100", ((TextView) questions.getChildAt(0).findViewById(R.id.tvFirst)).getText().toString());

        activity.findViewById(R.id.btn_start).performClick();
        SportTestKit.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvTips) != null
                && "Please don't exercise now".contentEquals(((TextView) d.findViewById(R.id.tvTitle)).getText())));
        assertFalse(activity.isFinishing());
    }

    /** Signs and taps the first action of a section on the prepare screen: its tutorial. */
    private static Intent openTutorial(int section) throws Exception {
        sign();
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.btn_start);
        SportTestKit.await(() -> activity.getString(R.string.id_1574496698315097).contentEquals(start.getText()));
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        SportTestKit.until(() -> sections.getChildCount() == 3);
        RecyclerView actions = sections.getChildAt(section).findViewById(R.id.recyclerViewActions);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) actions.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, actions, 0);
        return SportTestKit.nextStarted(activity);
    }

    @Test
    public void planActionOpensItsTutorialWithPreviousAndNext() throws Exception {
        Intent tutorial = openTutorial(1);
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

    @Test
    public void tutorialOpenedPastItsLastActionShowsTheLastOne() throws Exception {
        // The plan has three actions; an index two past the last one opens the last one.
        Intent tutorial = openTutorial(0).putExtra("currentIndex", 4);
        ActionVideoDetailActivity detail = Robolectric.buildActivity(ActionVideoDetailActivity.class, tutorial).setup().get();
        assertEquals("Calf stretch", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3/3", ((TextView) detail.findViewById(R.id.tv_cur_pos)).getText().toString());
    }
}
