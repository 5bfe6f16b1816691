package cn.quateza.patient.sport.activity.exercise;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.fragment.exercise.BrogScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @Test
    public void playsTheRoundsPausesAndCommitsOnExit() throws Exception {
        Intent intent = SportTestKit.preparedSession();
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> "March in place".contentEquals(actionName.getText()));
        assertEquals("WARM_UP", ExerciseContext.getInstance().getCurrentStageId());

        activity.findViewById(R.id.iv_pause_land).performClick();
        SportTestKit.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlPause).getVisibility());

        // Ending before today's goal asks why; the first reason commits the session.
        activity.findViewById(R.id.tv_finish).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.ll_parent).performClick();
        Intent next = SportTestKit.nextStarted(activity);
        assertEquals(BrogScoreFragment.class.getName(), SportTestKit.hostedFragment(next));
    }
}
