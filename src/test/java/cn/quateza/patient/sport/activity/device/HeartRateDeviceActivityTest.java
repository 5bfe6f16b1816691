/*
 * Takes a sport session that recorded no heart rate through to a bound belt. The connect page
 * hosting ConnectDeviceFragment leads both to the wearing guides and to the heart rate pairing
 * page. That page scans, lists the belt from a simulated advertisement, asks for confirmation and
 * connects. The radio, permissions, BLE feature, GPS and stored location flag are all set before
 * the pairing page is built. The test ends when the page hands RESULT_OK back to its caller once
 * the belt's heart rate service is in place and the connection is reported.
 */
package cn.quateza.patient.sport.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.fragment.device.ConnectHelpFragment;
import cn.quateza.patient.sport.fragment.exercise.ArmbandUseMthodFragment;
import cn.quateza.patient.sport.fragment.exercise.ConnectDeviceFragment;
import cn.quateza.patient.sport.fragment.exercise.DeviceUseMethodFragment;
import cn.quateza.patient.sport.fragment.exercise.WearHeartRateDeviceFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravanex.BleTestKit;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.conn.device.HeartRateDevice;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HeartRateDeviceActivityTest {

    @Test
    public void connectDeviceGuidesScansBindsABeltAndReturnsToTheCaller() throws Exception {
        // A session that recorded no heart rate makes the next one ask for a device first.
        SportTestKit.committedSession();
        Activity page = SportTestKit.open(SportTestKit.started());
        assertEquals(ConnectDeviceFragment.class.getName(), SportTestKit.hostedFragment(page.getIntent()));
        BleTestKit.radioOn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADVERTISE);
        // The BLE feature flag joins the radio, permissions, GPS and the stored location flag, all
        // in place before the pairing page is built below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SPUtils.put("agreeLocationFlag", true);
        // How to wear one: the guides play their videos from the app's server.
        page.findViewById(R.id.tvUseMethod).performClick();
        Activity guide = SportTestKit.open(SportTestKit.nextStarted(page));
        assertEquals(DeviceUseMethodFragment.class.getName(), SportTestKit.hostedFragment(guide.getIntent()));
        // Both guides open from the same guide page: the armband one hosts ArmbandUseMthodFragment
        // and the chest strap one WearHeartRateDeviceFragment.
        guide.findViewById(R.id.llArmband).performClick();
        Activity armband = SportTestKit.open(SportTestKit.nextStarted(guide));
        assertEquals(ArmbandUseMthodFragment.class.getName(), SportTestKit.hostedFragment(armband.getIntent()));
        guide.findViewById(R.id.llChestStrap).performClick();
        Activity chest = SportTestKit.open(SportTestKit.nextStarted(guide));
        assertEquals(WearHeartRateDeviceFragment.class.getName(), SportTestKit.hostedFragment(chest.getIntent()));

        page.findViewById(R.id.tvStart).performClick();
        Intent scan = SportTestKit.nextStarted(page);
        assertEquals("device_type_heart_rate", scan.getStringExtra("device_type"));

        // The pairing page is built from the recorded intent so that its scan runs within this
        // test.
        HeartRateDeviceActivity device = Robolectric.buildActivity(HeartRateDeviceActivity.class, scan).setup().get();
        // Its help page is one tap away in the toolbar.
        Toolbar toolbar = device.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertEquals(ConnectHelpFragment.class.getName(), SportTestKit.hostedFragment(SportTestKit.nextStarted(device)));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Scan results can only be delivered once the page has registered a callback with the
        // shadow scanner.
        SportTestKit.await(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        BluetoothDevice belt = adapter.getRemoteDevice("C0:26:DA:00:00:20");
        shadowOf(belt).setName("HRM-Belt");
        // A belt advertises the heart-rate service (0x180D) and its name.
        byte[] record = {0x03, 0x03, 0x0D, 0x18, 0x09, 0x09, 'H', 'R', 'M', '-', 'B', 'e', 'l', 't'};
        // Every registered callback gets the result, at RSSI -50, so it does not matter which one
        // the page uses.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(1, new ScanResult(belt, ScanRecord.parseFromBytes(record), -50, 0));
        }
        RecyclerView list = device.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> devices = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // One advertisement must give exactly one entry in the list.
        SportTestKit.await(() -> devices.getData().size() == 1);

        // Tapping the entry asks for confirmation, and confirming starts the GATT connection the
        // next wait looks for.
        devices.getOnItemClickListener().onItemClick(devices, list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        SportTestKit.until(() -> !shadowOf(belt).getBluetoothGatts().isEmpty());
        // The belt offers the heart-rate measurement to subscribe to.
        BluetoothGatt gatt = shadowOf(belt).getBluetoothGatts().get(0);
        // The same layout as the belt in AssessActivityTest, but notify-only and with the service
        // UUID taken from HeartRateDevice.
        BluetoothGattService service = new BluetoothGattService(HeartRateDevice.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rate = new BluetoothGattCharacteristic(UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rate.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rate);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(rate);
        // The service is in place before the connection is reported; the page then finishes on its
        // own and returns RESULT_OK to its caller.
        shadowOf(belt).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        SportTestKit.until(device::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());
    }
}
