/*
 * Tests the main home for a logged-in account: its bottom navigation, the task badge and what each
 * tab shows. It also checks that an exercise session left uncommitted by a stopped process is
 * submitted when the app starts again. shown finds the visible tab by its fragment, and
 * todaysSession asks the server for the current session id through MainModel.
 */
package com.renbedex.patient.family.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.common.data.OperationDataHandler;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.event.OperationInfoEvent;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.main.HealthyFragment;
import com.renbedex.patient.family.fragment.main.MyFragment;
import com.renbedex.patient.family.fragment.main.SportFragment;
import com.renbedex.patient.family.model.MainModel;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.torvania.app.patient.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    /**
     * Tabs are switched by hiding fragments, so the first fragment in the manager's list that is
     * not hidden is the shown tab. The result is null when all are hidden.
     */
    private static Fragment shown(MainHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void homeHasThreeTabsAndBadgesTheOpenTasks() throws Exception {
        MainHomeActivity home = Screens.home("13900000031");
        ViewGroup tabs = ((EasyBottomNavigationView) home.findViewById(R.id.bottomNavigation)).getNavigitionLayout();
        assertEquals(3, tabs.getChildCount());
        assertTrue(shown(home) instanceof SportFragment);
        // A follow-up and a medication plan come with the prescription.
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1);
        BackendRule.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The title image shows on the My tab and is gone on the health tab.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivMainTitle).getVisibility());
        assertTrue(shown(home) instanceof MyFragment);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.findViewById(R.id.ivMainTitle).getVisibility());
        assertTrue(shown(home) instanceof HealthyFragment);
    }

    /** Today's exercise session as the server hands it out. */
    private static String todaysSession() throws InterruptedException {
        // A one-element array lets the callback hand its id out, and await polls until the
        // callback has set it.
        String[] id = new String[1];
        new MainModel().requestExerciseData(new HttpCallBack<ResponseJson<ResultExerciseDomain>>() {
            @Override
            public void onSuccess(ResponseJson<ResultExerciseDomain> result) {
                id[0] = result.data.exerciseId;
            }
        });
        BackendRule.await(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void anInterruptedExerciseIsSubmittedAtTheNextStart() throws Exception {
        Screens.home("13900000032");
        // The service is activated before today's session is requested.
        SportTestKit.post("/patient/api/service/activation/" + Screens.seeded("Service code ", "30-day"), new HashMap<>());
        // Today's session records its first view, then the program stops without committing it.
        String session = todaysSession();
        // After freshProcess the same session id is written back into ExerciseContext and
        // ExerciseDataHolder. The operation handler then records one viewLoad and completed ends
        // it, which leaves the id stored.
        SportTestKit.freshProcess();
        ExerciseContext.getInstance().setMianId(session);
        ExerciseDataHolder.saveExerciseId(session);
        OperationDataHandler operations = new OperationDataHandler();
        operations.start();
        EventBus.getDefault().post(new OperationInfoEvent().setOperation("viewLoad").setVideoId("v-warmup").setRoundId("r1"));
        operations.completed();

        // Starting again is expected to send the stored session, and hasExerciseIds turning false
        // is the sign that it was sent.
        Screens.start();
        BackendRule.await(() -> !ExerciseDataHolder.hasExerciseIds());
        // The server took the session, so today's next one is a new one.
        assertNotEquals(session, todaysSession());
    }
}
