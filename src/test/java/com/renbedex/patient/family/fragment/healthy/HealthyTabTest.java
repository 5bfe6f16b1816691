package com.renbedex.patient.family.fragment.healthy;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.clickItem;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.activity.healthy.MeasureDeviceChooseActivity;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.fragment.main.HealthyFragment;
import com.torsavel.commonlib.BackendRule;
import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.EasyBottomNavigationView;

import java.util.concurrent.TimeUnit;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthyTabTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private static HealthyFragment healthy(MainHomeActivity home) {
        ((EasyBottomNavigationView) home.findViewById(R.id.bottomNavigation)).healthyPageSelected();
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthyFragment) {
                return (HealthyFragment) f;
            }
        }
        throw new AssertionError();
    }

    /** The health data tab, opened on an indicator's detail screen. */
    private static HealthyDataDetailsFragment details(String mobile, int position) throws Exception {
        HealthyFragment healthy = healthy(Screens.home(mobile));
        ((ViewPager) healthy.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        HealthyDataFragment data = (HealthyDataFragment) healthy.getChildFragmentManager().getFragments().get(1);
        clickItem(data.getView().findViewById(R.id.recyclerView), position);
        return followFragment(HealthyDataDetailsFragment.class);
    }

    @Test
    public void doctorTasksOpenTheirRoute() throws Exception {
        HealthyFragment healthy = healthy(Screens.home("13900000051"));
        DoctorTaskFragment tasks = (DoctorTaskFragment) healthy.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = tasks.getView().findViewById(R.id.recyclerView);
        clickItem(list, 1);
        clickItem(list, 0);
        String first = nextScreen(), second = nextScreen();
        assertTrue(first + second, (first + second).contains(FollowupTaskFragment.class.getName())
                && (first + second).contains(MedicationTaskListFragment.class.getName()));
    }

    @Test
    public void aManualEntryIsSavedAndCanBeDeleted() throws Exception {
        HealthyDataDetailsFragment weight = details("13900000052", 0);
        RecyclerView records = weight.getView().findViewById(R.id.recyclerView);
        for (String value : new String[]{"72.5", "71.8"}) {
            weight.getView().findViewById(R.id.manuAdd).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.tvValueOne)).setText(value);
            dialog.findViewById(R.id.btnDialogRecord).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The header row comes first, then the records.
        BackendRule.await(() -> records.getAdapter().getItemCount() == 3);

        weight.getView().findViewById(R.id.tvEdit).performClick();
        ShadowLooper.idleMainLooper();
        clickItem(records, 1);
        records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        clickDialog(com.torsavel.commonlib.R.id.tvConfirm);
        BackendRule.await(() -> records.getAdapter().getItemCount() == 2);
    }

    @Test
    public void deviceEntryGoesByCategory() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Blood oxygen (fourth in the list) has no saved device yet: the brand is chosen first.
        HealthyDataDetailsFragment oxygen = details("13900000053", 3);
        oxygen.getView().findViewById(R.id.deviceAdd).performClick();
        assertEquals(MeasureDeviceChooseActivity.class.getName(), nextScreen());
    }
}
