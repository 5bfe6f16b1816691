package cn.quateza.patient.sport.fragment.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.activity.exercise.SharePreviewActivity;
import cn.quateza.patient.sport.activity.exercise.SingleSportDetailActivity;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;

/**
 * The screens after a session, in the order the session hands on to them: the breathlessness and
 * Borg scores, the feedback questionnaire with its follow-up on pain, the session report with its
 * share preview and the education video.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSessionTest {

    @Test
    public void scoresFeedbackReportShareAndEducation() throws Exception {
        Activity dyspnea = SportTestKit.open(SportTestKit.committedSession(100));
        dyspnea.findViewById(R.id.rlScore05).performClick();
        dyspnea.findViewById(R.id.btnSure).performClick();
        Intent score = SportTestKit.nextStarted(dyspnea);
        assertEquals(BrogScoreFragment.class.getName(), SportTestKit.hostedFragment(score));

        Activity borg = SportTestKit.open(score);
        RadioButton five = borg.findViewById(R.id.rbScore5);
        SportTestKit.await(() -> five.getText().length() > 0 || borg.findViewById(R.id.llScores10).isShown());
        five.setChecked(true);
        borg.findViewById(R.id.btnSure).performClick();
        Intent feedback = SportTestKit.nextStarted(borg);
        assertEquals(FeedbackQuestionFragment.class.getName(), SportTestKit.hostedFragment(feedback));

        Activity questions = SportTestKit.open(feedback);
        ShadowLooper.idleMainLooper();
        // Closed tips open again from Help, which stays on screen.
        questions.findViewById(R.id.ivClose).performClick();
        assertTrue(questions.findViewById(R.id.ivHelp).isShown());
        questions.findViewById(R.id.ivHelp).performClick();
        assertTrue(questions.findViewById(R.id.llTips).isShown());
        // Where it hurt shows with its title, and the pain score with it, once pain is ticked.
        ViewGroup container = questions.findViewById(R.id.layoutContainer);
        View where = container.getChildAt(2);
        assertFalse(where.findViewById(R.id.box4).isShown());
        container.getChildAt(1).findViewById(R.id.checkBox5).performClick();
        assertTrue(where.findViewById(R.id.title).isShown());
        where.findViewById(R.id.box4).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView scores = container.getChildAt(3).findViewById(R.id.scoresRecyclerView);
        scores.findViewHolderForAdapterPosition(7).itemView.performClick();
        questions.findViewById(R.id.buttonCommit).performClick();
        Intent report = SportTestKit.nextStarted(questions);
        assertEquals(SingleSportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(SportTestKit.log().stream().anyMatch(l -> l.startsWith("Feedback") && l.contains("Symptoms=Pain")
                && l.contains("PainPosition=Knee") && l.contains("PainScore=7")));

        Activity detail = SportTestKit.open(report);
        TextView education = detail.findViewById(R.id.btnGo);
        SportTestKit.await(() -> "Cooling down after exercise".contentEquals(education.getText()));
        // The belt's twenty seconds show as the report's heart-rate chart.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llChart).getVisibility());
        assertEquals(1, ((PieChart) detail.findViewById(R.id.pieChart)).getData().getDataSet().getEntries().size());

        // The share captures the report and previews the picture.
        Shadows.shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.ivShare).performClick();
        Intent share = SportTestKit.nextStarted(detail);
        assertEquals(SharePreviewActivity.class.getName(), share.getComponent().getClassName());
        Activity preview = SportTestKit.open(share);
        // The preview is sized to the captured picture.
        assertTrue(preview.findViewById(R.id.ivShareImage).getLayoutParams().height > 0);

        // The after-exercise education downloads its video, then plays it.
        education.performClick();
        Intent video = SportTestKit.nextStarted(detail);
        Activity play = SportTestKit.open(video);
        SportTestKit.await(() -> play.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
    }
}
