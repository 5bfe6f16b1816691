package cn.quateza.patient.sport.activity.exercise;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;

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

    @Test
    public void showsTodaysPlan() throws Exception {
        Map<String, String> consent = new HashMap<>();
        consent.put("type", "1");
        SportTestKit.post("/api/patient/evaluation/action/contract/sign", consent);
        consent.put("type", "3");
        SportTestKit.post("/api/patient/evaluation/action/contract/sign", consent);
        ExercisePrepareActivity activity = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        SportTestKit.await(() -> "Today's exercise".contentEquals(title.getText()));
        assertEquals("Today's exercise", title.getText().toString());
    }
}
