/*
 * Tests the device kind chooser. The heart rate card opens the pairing page for the heart rate
 * type, and that page's toolbar help item shows the connection help with only the heart rate
 * section. The scale card stops at a dialog while Bluetooth and location are unavailable. It
 * reaches its prepare page once the radio is on, the permissions are granted and GPS is enabled.
 */
package cn.quateza.patient.sport.activity.device;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.fragment.assess.AssessTestKit;
import cn.quateza.patient.sport.fragment.device.ConnectHelpFragment;

import com.dravanex.BleTestKit;
import com.renbedex.patient.family.fragment.healthy.IndicatorPrepareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceTypeFragmentTest {

    @Test
    public void deviceKindsOpenTheirPairingPageAndHelp() throws Exception {
        AssessTestKit.newPatient(null);
        Activity kinds = AssessTestKit.open("/Device/Type", new Bundle());
        click(kinds, R.id.cvHR);
        Intent pairing = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(HeartRateDeviceActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("device_type_heart_rate", pairing.getStringExtra("device_type"));

        Activity device = AssessTestKit.next();
        // The help item of the pairing page's toolbar.
        Menu menu = ((Toolbar) device.findViewById(R.id.toolbar)).getMenu();
        // The help is the first item in the toolbar menu; performIdentifierAction runs it as a tap
        // would.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(ConnectHelpFragment.class.getName(), AssessTestKit.nextScreen());
        Activity help = AssessTestKit.next();
        assertEquals(View.VISIBLE, help.findViewById(R.id.llHR).getVisibility());
        // Help opened from the heart rate page shows the heart rate section and hides the scale
        // one.
        assertEquals(View.GONE, help.findViewById(R.id.llScale).getVisibility());
    }

    @Test
    public void scaleNeedsBluetoothThenLocationThenOpensItsPreparePage() throws Exception {
        AssessTestKit.newPatient(null);
        Activity kinds = AssessTestKit.open("/Device/Type", new Bundle());
        click(kinds, R.id.cvScale);
        // With the radio off the tap ends at a dialog and no activity is started.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        BleTestKit.radioOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.BLUETOOTH_ADVERTISE);
        LocationManager location = (LocationManager) kinds.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The main looper moves two seconds on after the radio, permission and location changes,
        // before the card is tapped again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        click(kinds, R.id.cvScale);
        assertEquals(IndicatorPrepareFragment.class.getName(), AssessTestKit.nextScreen());
    }
}
