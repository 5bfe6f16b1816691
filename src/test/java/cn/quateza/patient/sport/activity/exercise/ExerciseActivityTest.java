package cn.quateza.patient.sport.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.common.dialog.HeartRateHighTispDialog;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.AssessmentDataDetailDomain;
import cn.quateza.patient.sport.fragment.exercise.DyspneaScoreFragment;
import cn.quateza.patient.sport.oldlib.SpPathUtils;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.common.FragmentNavigationCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @After
    public void noMedia() {
        // The media shadow keeps what it was given from test to test.
        ShadowMediaPlayer.resetStaticState();
    }

    /** A belt reports the same rate 125 times, more than the two minutes a warning needs. */
    private static void beltReports(String bpm) {
        for (int i = 0; i < 125; i++) {
            BleConnEventObject reading = new BleConnEventObject(BleConnEventObject.WHAT_HDP_RESULT, null, null, System.currentTimeMillis());
            reading.setResult(bpm);
            EventBus.getDefault().post(reading);
        }
    }

    @Test
    public void playsJumpsAndSkipsTheRoundsAndCommitsOnExit() throws Exception {
        Intent intent = SportTestKit.preparedSession();
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> "March in place".contentEquals(actionName.getText()));
        assertEquals("WARM_UP", ExerciseContext.getInstance().getCurrentStageId());

        // Turning the music off is confirmed first.
        ((CompoundButton) activity.findViewById(R.id.cb_music_land)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertFalse(SPUtils.get(SpPathUtils.SP_PLAY_MP3, true));

        // Skipping the warm-up is asked first, then the aerobic round begins.
        activity.findViewById(R.id.ll_jump_round).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancle).performClick();
        SportTestKit.until(() -> "Step-ups".contentEquals(actionName.getText()));
        assertEquals("AEROBIC", ExerciseContext.getInstance().getCurrentStageId());
        // Its twenty minutes count down on the session's clock, a second a second.
        TextView left = activity.findViewById(R.id.tv_action_time);
        SportTestKit.until(() -> "19:59".contentEquals(left.getText()));
        assertEquals("Step-ups", actionName.getText().toString());
        // Skipping an action asks why; an answer moves on to the stretching.
        activity.findViewById(R.id.iv_next_land).performClick();
        ViewGroup why = activity.findViewById(R.id.rl_skip_reason);
        SportTestKit.until(() -> why.findViewById(R.id.ll_parent) != null);
        why.findViewById(R.id.ll_parent).performClick();
        SportTestKit.until(() -> "Calf stretch".contentEquals(actionName.getText()));

        activity.findViewById(R.id.iv_pause_land).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPause).getVisibility());

        // Ending before today's goal asks why; the first reason commits the session.
        activity.findViewById(R.id.tv_finish).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.ll_parent).performClick();
        Intent next = SportTestKit.nextStarted(activity);
        assertEquals(DyspneaScoreFragment.class.getName(), SportTestKit.hostedFragment(next));
    }

    @Test
    public void actionPointsAndTvGuideOpenFromTheSession() throws Exception {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, SportTestKit.preparedSession()).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> "March in place".contentEquals(actionName.getText()));
        activity.findViewById(R.id.tvActionPoint).performClick();
        Intent points = SportTestKit.nextStarted(activity);
        ActionMainPointActivity main = (ActionMainPointActivity) SportTestKit.open(points);
        assertEquals("March in place", ((TextView) main.findViewById(R.id.tvActionName)).getText().toString());
        assertEquals("Keep a steady pace and breathe evenly.", ((TextView) main.findViewById(R.id.tvActionPoint)).getText().toString());

        // The AR rounds open the casting guide the same way.
        ARouter.getInstance().build("/Exercise/TVGuide").navigation(activity, new FragmentNavigationCallback(false));
        TVGuideActivity guide = (TVGuideActivity) SportTestKit.open(SportTestKit.nextStarted(activity));
        guide.findViewById(R.id.ivFinish).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tooHighHeartRateWarnsReadingsAreRecordedAndAnUnsafePressureEndsTheSession() throws Exception {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, SportTestKit.preparedSession()).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> actionName.getText().length() > 0);

        // A belt reports 200 bpm, far above the plan's alarm rate, for more than two minutes.
        beltReports("200");
        ShadowLooper.idleMainLooper();
        assertTrue(((HeartRateHighTispDialog) activity.getSupportFragmentManager().findFragmentByTag("")).isShowing());

        // A glucose reading taken during the session is recorded against it on its readings page.
        activity.findViewById(R.id.imgBG).performClick();
        Activity readings = SportTestKit.open(SportTestKit.nextStarted(activity));
        readings.findViewById(R.id.manuAdd).performClick();
        Dialog glucose = ShadowDialog.getLatestDialog();
        ((EditText) glucose.findViewById(R.id.tvValueOne)).setText("6.2");
        glucose.findViewById(R.id.btnDialogRecord).performClick();
        RecyclerView list = readings.findViewById(R.id.recyclerView);
        SportTestKit.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // So is a blood pressure, its two values in one dialog.
        activity.findViewById(R.id.imgBP).performClick();
        Activity pressures = SportTestKit.open(SportTestKit.nextStarted(activity));
        pressures.findViewById(R.id.manuAdd).performClick();
        Dialog pressure = ShadowDialog.getLatestDialog();
        ((EditText) pressure.findViewById(R.id.tvValueOne)).setText("130");
        ((EditText) pressure.findViewById(R.id.tvValueTwo)).setText("85");
        pressure.findViewById(R.id.btnDialogRecord).performClick();
        RecyclerView pressureList = pressures.findViewById(R.id.recyclerView);
        SportTestKit.await(() -> ((BaseQuickAdapter<?, ?>) pressureList.getAdapter()).getData().size() == 1);

        // A blood pressure entered during the session that the server finds unsafe ends it.
        activity.findViewById(R.id.tv_indictor_blood).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.tvValueDBP)).setText("190");
        ((EditText) entry.findViewById(R.id.tvValueSBP)).setText("100");
        entry.findViewById(R.id.btnDialogRecord).performClick();
        assertEquals(DyspneaScoreFragment.class.getName(), SportTestKit.hostedFragment(SportTestKit.nextStarted(activity)));
    }

    @Test
    public void withoutAnAlarmRateFromTheServerARateJustAboveTheRangeIsNoDanger() throws Exception {
        Intent intent = SportTestKit.preparedSession();
        // The plan as a server that sends no alarm rate gives it: 1.4 times the upper rate applies.
        JsonObject plan = JsonParser.parseString(SPUtils.get(ExerciseDataHolder.EXERCISE, "")).getAsJsonObject();
        plan.getAsJsonObject("targetHeartRate").remove("alarm");
        SPUtils.put(ExerciseDataHolder.EXERCISE, plan.toString());
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> actionName.getText().length() > 0);

        // A belt reports 130 bpm, above the plan's range but well below 1.4 times its upper rate,
        // for more than two minutes, as long as the too-high warning needs.
        beltReports("130");
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void everyActionsPreparationSpeaksItsOneTimeCue() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The second doctor's plan, which has a spoken cue, without its AR action; its aerobic and
        // stretching actions last two seconds and each opens with a clip that speaks the cue once.
        Intent intent = SportTestKit.preparedSession(1);
        JsonObject plan = JsonParser.parseString(SPUtils.get(ExerciseDataHolder.EXERCISE, "")).getAsJsonObject();
        JsonArray rounds = plan.getAsJsonObject("exerciseDetail").getAsJsonObject("exercise").getAsJsonArray("rounds");
        rounds.get(0).getAsJsonObject().getAsJsonArray("fitnessViews").remove(2);
        for (int i = 1; i < 3; i++) {
            JsonObject video = rounds.get(i).getAsJsonObject().getAsJsonArray("fitnessViews").get(1).getAsJsonObject();
            video.getAsJsonObject("viewDetail").addProperty("value", 2000);
            video.add("motionPrepare", JsonParser.parseString("{\"viewType\": \"VIDEO\", \"viewDetail\": {\"videoId\": \"v-AEROBIC\", \"value\": 1000, "
                    + "\"audios\": [{\"audioDetail\": [{\"audioId\": \"a-WARM_UP\", \"type\": 1}]}]}}"));
        }
        SPUtils.put(ExerciseDataHolder.EXERCISE, plan.toString());
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        DataSource cue = DataSource.toDataSource(MediaResDBDAO.getInstance(activity).getAudioRes("a-WARM_UP").audioPath);
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> "March in place".contentEquals(actionName.getText()));
        activity.findViewById(R.id.ll_jump_round).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancle).performClick();
        for (String stage : new String[]{"AEROBIC", "STRETCHING"}) {
            SportTestKit.until(() -> stage.equals(ExerciseContext.getInstance().getCurrentStageId()));
            played.clear();
            SportTestKit.until(() -> played.contains(cue));
        }
    }

    @Test
    public void aLoneDecimalPointInTheSessionsPressureEntryAsksForTheValueAgain() throws Exception {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, SportTestKit.preparedSession()).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> actionName.getText().length() > 0);
        activity.findViewById(R.id.tv_indictor_blood).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.tvValueDBP)).setText(".");
        ((EditText) entry.findViewById(R.id.tvValueSBP)).setText("80");
        entry.findViewById(R.id.btnDialogRecord).performClick();
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + activity.getString(R.string.id_1574496698332582),
                ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
        assertTrue(entry.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReadingSavedAgainWithoutAMainIdReplacesTheStoredOne() throws Exception {
        SportTestKit.freshProcess();
        SensorDataDBDAO dao = SensorDataDBDAO.getInstance(RuntimeEnvironment.getApplication());
        // A stage's heart rates are saved twice, the second time with the readings since added.
        for (String rates : new String[]{"72", "72,75"}) {
            AssessmentDataDetailDomain domain = new AssessmentDataDetailDomain(null, "AEROBIC", null, SensorDataDBDAO.DATA_HEARTRATE, rates);
            dao.setData("no-main-id", domain);
        }
        assertEquals("72,75", dao.getViewData("no-main-id", null, "AEROBIC", null, SensorDataDBDAO.DATA_HEARTRATE));
    }
}
