/*
 * Checks the sport home tab for patients signed in with Screens.home. It covers three paths: the
 * doctor and prescription cards and where their taps lead, the start-exercise button gated by a
 * service that has to be activated by code, and the daily vitals form whose saved values appear on
 * the healthy tab. The click helper idles one second after each tap so that started screens can be
 * read with nextScreen or followFragment. Waiting for tvDoctor to fill makes sure the home data is
 * in before anything is tapped.
 */
package com.renbedex.patient.family.fragment.main;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.nextScreen;
import static com.renbedex.patient.family.Screens.seeded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.fragment.start.ActivateServiceDetialFragment;
import com.renbedex.patient.family.fragment.start.ActivateServiceFragment;
import com.torsavel.commonlib.BackendRule;
import com.torvania.app.patient.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SportTabTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private static void click(MainHomeActivity home, int id) {
        home.findViewById(id).performClick();
        // Lets the work the click posted, such as starting the next screen, run before the caller
        // checks it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theWeekAndThePrescriptionShowAndLeadOn() throws Exception {
        MainHomeActivity home = Screens.home("13900000041");
        TextView doctor = home.findViewById(R.id.tvDoctor);
        BackendRule.await(() -> doctor.length() > 0);
        // The prescription block shows only for a patient who has a prescription, and its time
        // must not be empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llRecipel).getVisibility());
        assertFalse(((TextView) home.findViewById(R.id.tvPrescriptionTime)).getText().toString().isEmpty());

        click(home, R.id.ivMessage);
        // nextScreen gives the class name of the screen the click started, so the web and material
        // screens are compared as name strings.
        assertEquals(MessageFragment.class.getName(), nextScreen());
        click(home, R.id.rlRecipel);
        assertEquals("com.torsavel.commonlib.activity.JSWebActivity", nextScreen());
        click(home, R.id.llPatientEducation);
        assertEquals("com.renbedex.patient.family.fragment.my.MaterialListFragment", nextScreen());
    }

    @Test
    public void startingNeedsAnActiveServiceThenOpensTodaysExercise() throws Exception {
        MainHomeActivity home = Screens.home("13900000042");
        BackendRule.await(() -> ((TextView) home.findViewById(R.id.tvDoctor)).length() > 0);
        // No service yet: the expiry check offers to activate one.
        click(home, R.id.btnStartExercise);
        // The dialog appears only after the expiry check answers, so the test waits for it before
        // choosing its first option.
        BackendRule.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        clickDialog(com.torsavel.commonlib.R.id.tv_first);

        ActivateServiceFragment activate = followFragment(ActivateServiceFragment.class);
        ((EditText) activate.getView().findViewById(R.id.etActivateCode)).setText(seeded("Service code ", "90-day"));
        activate.getView().findViewById(R.id.btnCheck).performClick();
        ActivateServiceDetialFragment detail = followFragment(ActivateServiceDetialFragment.class);
        assertTrue(((TextView) detail.getView().findViewById(R.id.tvValidityTime)).getText().toString().startsWith("90"));
        detail.getView().findViewById(R.id.btnActivate).performClick();
        // The activation screen finishes once the activation succeeds; only after that does the
        // second tap on start get past the service check.
        BackendRule.await(() -> detail.getActivity().isFinishing());
        click(home, R.id.btnStartExercise);
        // The exercise videos are not downloaded yet, so today's plan goes to the preparation first.
        assertEquals("cn.quateza.patient.sport.activity.exercise.ExercisePrepareActivity", nextScreen());
    }

    @Test
    public void theDailyVitalsAreSavedInOneBatchAndListed() throws Exception {
        MainHomeActivity home = Screens.home("13900000043");
        click(home, R.id.tvDaily);
        DialyVitalsFragment vitals = followFragment(DialyVitalsFragment.class);
        ViewGroup fields = vitals.getView().findViewById(R.id.llVitals);
        // Weight, both blood pressure values, glucose, SpO2 and resting heart rate; the last three stay empty.
        BackendRule.await(() -> fields.getChildCount() == 6);
        // Only the first three fields are filled, in their order on the form: weight, then the two
        // blood pressure values.
        String[] typed = {"70.5", "120", "80"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(typed[i]);
        }
        vitals.getView().findViewById(R.id.btnSave).performClick();
        BackendRule.await(() -> vitals.getActivity().isFinishing());

        HealthyFragment healthy = Screens.healthy(home);
        ((ViewPager) healthy.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = healthy.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // Five rows, because the two blood pressure fields make a single row: weight, blood
        // pressure, glucose, SpO2 and resting heart rate.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 5);
        // Measuring and laying out at 1080 by 4000 pixels binds all five rows, so
        // findViewHolderForAdapterPosition does not return null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("70.5", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNum)).getText().toString());
        // The blood pressure row joins the two values as 120/80.
        assertEquals("120/80", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvNum)).getText().toString());
        // Row 2 was left empty, so it shows the tvNull view instead of a number.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(com.torsavel.commonlib.R.id.tvNull).getVisibility());
    }
}
