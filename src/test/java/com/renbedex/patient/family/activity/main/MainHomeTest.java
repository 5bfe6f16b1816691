package com.renbedex.patient.family.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.main.HealthyFragment;
import com.renbedex.patient.family.fragment.main.MyFragment;
import com.renbedex.patient.family.fragment.main.SportFragment;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.torvania.app.patient.R;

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
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivMainTitle).getVisibility());
        assertTrue(shown(home) instanceof MyFragment);
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.findViewById(R.id.ivMainTitle).getVisibility());
        assertTrue(shown(home) instanceof HealthyFragment);
    }
}
