package cn.quateza.patient.sport.activity.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.activity.ActionVideoAnalysisActivity;
import cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.fragment.assess.AssessManuallyRecordFragment;
import cn.quateza.patient.sport.fragment.assess.AssessTestKit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.commonlib.BackendRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssessVideoListActivityTest {

    /**
     * Opens the video list the way the prepare page does, for a signed patient.
     */
    static Activity openVideoList() throws Exception {
        AssessTestKit.newPatient("2");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        Activity prepare = AssessTestKit.open("/Assess/Prepare", new Bundle());
        BackendRule.await(() -> prepare.findViewById(R.id.btnStart).isEnabled());
        click(prepare, R.id.btnStart);
        // No belt is connected: the pairing page comes first.
        shadowOf(prepare).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        return AssessTestKit.next();
    }

    @Test
    public void restingHeartRateRecordedByHandMarksItsTestDone() throws Exception {
        Activity list = openVideoList();
        BackendRule.await(((TextView) list.findViewById(R.id.tvStart))::isEnabled);
        RecyclerView actions = list.findViewById(R.id.recyclerView);
        View rest = actions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, actions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llManuallyRecord).getVisibility());
        rest.findViewById(R.id.llManuallyRecord).performClick();
        assertEquals(AssessManuallyRecordFragment.class.getName(), AssessTestKit.nextScreen());
        Activity record = AssessTestKit.next();
        ((EditText) record.findViewById(R.id.etRateInput)).setText("130");
        AssessTestKit.click(record, R.id.tv_commit);
        assertEquals(record.getString(R.string.id_rankof_rest_rate), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) record.findViewById(R.id.etRateInput)).setText("72");
        AssessTestKit.click(record, R.id.tv_commit);
        BackendRule.await(record::isFinishing);
        // The list marks the resting heart rate test done, and so does the server.
        assertEquals(View.VISIBLE, rest.findViewById(R.id.tvCover).getVisibility());
        String assessment = AssessTestKit.get("/api/patient/evaluation/action/firstEvaluation", Collections.emptyMap());
        assertEquals(103L, new Gson().fromJson(assessment, AssessEntity.class).getNextAssessmentId());
    }

    @Test
    public void eachPullReloadsTheListAndChecksItsMediaOnce() throws Exception {
        Activity list = openVideoList();
        TextView start = list.findViewById(R.id.tvStart);
        BackendRule.await(start::isEnabled);
        // The start button tells each media check: downloading, then ready to start.
        List<String> shown = new ArrayList<>();
        start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int first, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int first, int before, int count) {
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        for (int pull = 0; pull < 2; pull++) {
            // The list is pulled down, springs back and reloads from the server.
            refresh.autoRefresh();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            BackendRule.await(() -> !refresh.isRefreshing());
        }
        String downloading = list.getString(R.string.id_5ddb7300e4b0c0c41ac5df99), ready = list.getString(R.string.id_5ddb8497e4b0c0c41ac5dfa7);
        assertEquals(Arrays.asList(downloading, ready, downloading, ready), shown);
    }

    @Test
    public void mediaDownloadThenStartChecksTheDeviceBeforeMotionPlay() throws Exception {
        Activity list = openVideoList();
        RecyclerView actions = list.findViewById(R.id.recyclerView);
        assertEquals(3, actions.getAdapter().getItemCount());
        TextView start = list.findViewById(R.id.tvStart);
        BackendRule.await(start::isEnabled);
        assertEquals(list.getString(R.string.id_5ddb8497e4b0c0c41ac5dfa7), start.getText().toString());

        // A tap on a test opens the tutorials at its video.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) actions.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, actions, 1);
        Intent tutorial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(ActionVideoAnalysisActivity.class, tutorial).setup().get();
        assertEquals("One-minute sit-to-stand test", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_cur_pos)).getText().toString());

        // The resting heart rate test needs a heart rate device, so its page comes first.
        click(list, R.id.tvStart);
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent device = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HeartRateDeviceActivity.class.getName(), device.getComponent().getClassName());
        assertEquals("device_type_heart_rate", device.getStringExtra("device_type"));

        shadowOf(list).receiveResult(device, Activity.RESULT_OK, new Intent());
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssessActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void tutorialsForIdsNotInTheListOrAnIndexPastTheEndDoNotCrash() throws Exception {
        Activity list = openVideoList();
        RecyclerView actions = list.findViewById(R.id.recyclerView);
        BackendRule.await(((TextView) list.findViewById(R.id.tvStart))::isEnabled);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) actions.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, actions, 1);
        Intent tutorial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // An index two past the last of the three tutorials opens the last one.
        Intent pastTheEnd = new Intent(tutorial).putExtra("currentIndex", 4);
        Activity last = Robolectric.buildActivity(ActionVideoAnalysisActivity.class, pastTheEnd).setup().get();
        assertEquals("3/3", ((TextView) last.findViewById(R.id.tv_cur_pos)).getText().toString());

        // Ids that match no video close the screen with the no-video toast.
        Intent unknown = new Intent(tutorial).putExtra("KEY_PARAMS", new ArrayList<>(Collections.singletonList("999999")));
        Activity none = Robolectric.buildActivity(ActionVideoAnalysisActivity.class, unknown).setup().get();
        assertTrue(none.isFinishing());
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(none.getString(R.string.id_1574496698365614), ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
    }
}
