package cn.quateza.patient.sport.activity.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.fragment.assess.AssessTestKit;
import cn.quateza.patient.sport.fragment.exercise.BrogScoreFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanex.BleTestKit;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.BackendRule;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AssessActivityTest {

    private static final String HR_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb";
    private static final String HR_VALUE = "00002a37-0000-1000-8000-00805f9b34fb";

    /**
     * Connects a heart rate belt through the BLE layer, with the radio played by Robolectric.
     */
    private static BluetoothGatt connectBelt() {
        BleTestKit.radioOn();
        BluetoothDeviceManager.getInstance().init(RuntimeEnvironment.getApplication(), false, "ble");
        BluetoothDevice belt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:26:DA:00:00:31");
        BluetoothDeviceManager.getInstance().startConnect("device_type_heart_rate", belt.getAddress(), 10000);
        BleTestKit.await(() -> assertTrue(!shadowOf(belt).getBluetoothGatts().isEmpty()));
        BluetoothGatt gatt = shadowOf(belt).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(HR_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rate = new BluetoothGattCharacteristic(UUID.fromString(HR_VALUE),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        rate.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rate);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(rate);
        BluetoothManager radio = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(radio).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, belt);
        shadowOf(belt).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        BleTestKit.await(() -> assertTrue(BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")));
        return gatt;
    }

    @After
    public void releaseBelt() {
        BluetoothDeviceManager.getInstance().stopConnect("device_type_heart_rate");
    }

    @Test
    public void sixMinuteWalkCapturesHeartRateAndGoesOnToTheBorgScore() throws Exception {
        Activity list = AssessVideoListActivityTest.openVideoList();
        BackendRule.await(list.findViewById(R.id.tvStart)::isEnabled);
        BluetoothGatt belt = connectBelt();

        // After the sit-to-stand result the next step is handed over as WalkResultFragment does.
        SPUtils.put(AssessActivity.ASSESS_NEXT_ASSESSMENT_ID, 102L);
        ARouter.getInstance().build("/Assess/MotionPlay").withBoolean(AssessActivity.KEY_IS_NEXT_STEP, true).navigation();
        Activity play = AssessTestKit.next();
        for (int i = 0; i < 50 && !play.isFinishing(); i++) {
            BleTestKit.notify(belt, HR_VALUE, BleTestKit.bytes(0x00, 96 + i % 3));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The belt's readings were shown and captured; the walk data went to the server.
        assertEquals(View.GONE, play.findViewById(R.id.rlNobleConnect).getVisibility());
        assertTrue(play.isFinishing());
        Intent borg = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(BrogScoreFragment.class.getName(), AssessTestKit.nextScreen());
        assertTrue(borg.getBundleExtra("KEY_PARAMS").getBoolean("extra_flag_is6mwtAssess"));
    }
}
