/*
 * Drives the assessment play screen end to end under Robolectric, with a heart rate belt simulated
 * over BLE and a test backend answering the app's requests. Each test reaches the screen through
 * the video list or the prepare page, connecting the belt with connectBelt before pressing Start.
 * From then on, run feeds one belt reading per simulated second while the main looper's clock
 * moves on. Outcomes are checked on screen and by asking the backend's indicator list for a
 * category. The connection lives in a shared manager singleton, so releaseBelt drops it after
 * every test.
 */
package cn.quateza.patient.sport.activity.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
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
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.fragment.assess.AssessPrepareFragment;
import cn.quateza.patient.sport.fragment.assess.AssessTestKit;
import cn.quateza.patient.sport.fragment.exercise.BrogScoreFragment;
import cn.quateza.patient.sport.model.WalkResultModel;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanex.BleTestKit;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssessActivityTest {

    /**
     * The standard Bluetooth heart rate service and its heart rate measurement characteristic;
     * readings are notified on the second.
     */
    private static final String HR_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb";
    private static final String HR_VALUE = "00002a37-0000-1000-8000-00805f9b34fb";

    /**
     * Connects a heart rate belt through the BLE layer, with the radio played by Robolectric.
     */
    private static BluetoothGatt connectBelt() {
        // The simulated radio is switched on and the shared manager initialised with the
        // application before the heart rate type is asked to connect to the belt's address.
        BleTestKit.radioOn();
        BluetoothDeviceManager.getInstance().init(RuntimeEnvironment.getApplication(), false, "ble");
        BluetoothDevice belt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:26:DA:00:00:31");
        BluetoothDeviceManager.getInstance().startConnect("device_type_heart_rate", belt.getAddress(), 10000);
        // startConnect does not open the GATT connection at once, so the test waits until the
        // shadow device has recorded one before taking it.
        BleTestKit.await(() -> assertTrue(!shadowOf(belt).getBluetoothGatts().isEmpty()));
        BluetoothGatt gatt = shadowOf(belt).getBluetoothGatts().get(0);
        // The service is built and made discoverable before the connection change is simulated, so
        // it is already there when the connected belt's services are looked up.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(HR_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rate = new BluetoothGattCharacteristic(UUID.fromString(HR_VALUE),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // The standard client characteristic configuration descriptor, the one written to switch
        // notifications on for a characteristic.
        rate.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rate);
        shadowOf(gatt).addDiscoverableService(service);
        // Marks the characteristic as one the shadow GATT accepts a notification subscription for.
        shadowOf(gatt).allowCharacteristicNotification(rate);
        BluetoothManager radio = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        // Lists the belt as connected on the GATT profile, so BluetoothManager queries for
        // connected devices return it.
        shadowOf(radio).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, belt);
        // Reports the connection through the GATT callback; the wait that follows polls until the
        // manager counts the heart rate type as connected.
        shadowOf(belt).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        BleTestKit.await(() -> assertTrue(BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")));
        return gatt;
    }

    /** Start on the video list opens MotionPlay. */
    private static AssessActivity start(Activity list) throws InterruptedException {
        click(list, R.id.tvStart);
        // Start leads to a new activity only after backend work, so the test waits until one is
        // queued; with the belt already connected it is the play screen, hence the cast.
        BackendRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (AssessActivity) AssessTestKit.next();
    }

    /**
     * Lets the screen run for some seconds, the belt sending one reading each second.
     */
    private static void run(Activity play, BluetoothGatt belt, int seconds) {
        // Each pass sends one reading and then moves the main looper one second on. The loop also
        // stops once the screen is finishing, so a count with slack, such as 66 for a one-minute
        // step, never keeps going past the end.
        for (int i = 0; i < seconds && !play.isFinishing(); i++) {
            // The first byte is the flags byte; 0x00 there means an 8-bit rate follows in the
            // heart rate measurement format. For i = 0, 1, 2, 3 the rate is 96, 97, 98, 96, so 97
            // sits in the middle of every three readings.
            BleTestKit.notify(belt, HR_VALUE, BleTestKit.bytes(0x00, 96 + i % 3));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static void type(Activity play, int id, String text) {
        ((EditText) play.findViewById(id)).setText(text);
    }

    @After
    public void releaseBelt() {
        // The manager is a singleton, so without this a connected belt would carry over into the
        // next test.
        BluetoothDeviceManager.getInstance().stopConnect("device_type_heart_rate");
    }

    @Test
    public void restingHeartRateThenSitToStandAreCommittedAndTheBorgScoreFollows() throws Exception {
        Activity list = AssessVideoListActivityTest.openVideoList();
        // Start is enabled only once the list has finished loading, so the belt is connected and
        // Start pressed only after that.
        BackendRule.await(list.findViewById(R.id.tvStart)::isEnabled);
        BluetoothGatt belt = connectBelt();
        AssessActivity play = start(list);

        // The player reports the end of the guide video (nothing is decoded here); then a minute of
        // resting heart rate is taken and committed.
        play.videoInfoListener.onPlayEnd();
        // 66 seconds covers the minute of readings with a few to spare; btnStart showing again
        // marks the resting step as over.
        run(play, belt, 66);
        BackendRule.await(() -> play.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE);
        // The resting rate is read back from the server under category 60; 97 is the middle value
        // of the readings run sends.
        String resting = AssessTestKit.get("/api/patient/health/indicator/list", Collections.singletonMap("categories", "60"));
        assertTrue(resting, resting.contains("97"));

        // The sit-to-stand comes next: readings first (systolic in et1mststDIA, as the screen reads it),
        // then the minute of standing up, then the count on the wheel, confirmed.
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll1mtstsIndicators).getVisibility());
        type(play, R.id.et1mststDIA, "128");
        type(play, R.id.et1mststSYS, "82");
        type(play, R.id.et1mststSpO2, "97");
        // With the readings filled in, Start hides the readings panel; the wait makes the minute
        // of standing begin only after that.
        click(play, R.id.btnStart);
        BackendRule.await(() -> play.findViewById(R.id.ll1mtstsIndicators).getVisibility() == View.GONE);
        // 61 seconds: the minute of standing with one to spare.
        run(play, belt, 61);
        ((WheelPicker) play.findViewById(R.id.wheelPicker)).setSelectedItemPosition(24, false);
        // Commit opens a confirmation dialog, and only its confirm button sends the count and
        // closes the screen.
        click(play, R.id.tvCommit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();

        BackendRule.await(play::isFinishing);
        // The Borg score page is a hosted fragment named by nextScreen, and the flag in its params
        // marks it as coming after the sit-to-stand.
        assertEquals(BrogScoreFragment.class.getName(), AssessTestKit.nextScreen());
        Intent borg = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(borg.getBundleExtra("KEY_PARAMS").getBoolean("extra_flag_is1mststAssess"));
        // Category 3 holds the pressure pair typed above, so both 128 and 82 must be in the
        // answer.
        String pressure = AssessTestKit.get("/api/patient/health/indicator/list", Collections.singletonMap("categories", "3"));
        assertTrue(pressure, pressure.contains("128") && pressure.contains("82"));
    }

    @Test
    public void restingHeartRateAsTheLastStepEndsOnTheReport() throws Exception {
        Activity list = AssessVideoListActivityTest.openVideoList();
        // The id of the assessment in progress, used for both submissions and for the expected
        // report link.
        long process = AssessmentDataHolder.getAssessEntity().getId();
        // The sit-to-stand and walk results are in already.
        int[] done = new int[1];
        // The count lives in a one-element array because the anonymous callback can only change an
        // effectively final variable through its contents.
        HttpCallBack<ResponseJson<Object>> count = new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                done[0]++;
            }
        };
        // The nulls leave every measured value empty, and the walk carries only 400; what counts
        // is that both steps are on record.
        new WalkResultModel().submit1MSTSTResult(process, null, null, null, null, null, count);
        new WalkResultModel().submitWalkResult(process, "400", null, null, null, null, null, null, count);
        // Both submissions must be acknowledged before the play screen starts, so that the resting
        // heart rate is the last step left.
        BackendRule.await(() -> done[0] == 2);
        BackendRule.await(list.findViewById(R.id.tvStart)::isEnabled);
        BluetoothGatt belt = connectBelt();
        AssessActivity play = start(list);
        play.videoInfoListener.onPlayEnd();
        run(play, belt, 66);

        BackendRule.await(play::isFinishing);
        // getNextStartedActivity takes the intent off the queue; the report is opened as a web
        // page whose URL ends with this assessment's id.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/patient-web/site/#/healthReport?id=" + process, report.getStringExtra("url"));
    }

    @Test
    public void bundledRestingHeartRateTestIsSavedAsAReading() throws Exception {
        AssessTestKit.newPatient(null);
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        // The belt is connected before the prepare page opens, so Start on the list goes straight
        // to the play screen with no pairing page.
        BluetoothGatt belt = connectBelt();
        // The prepare page is opened with flags that mark the data as local, name the resting
        // heart rate category and record the prepare page as the route the test came from.
        Bundle local = new Bundle();
        local.putBoolean(AssessPrepareFragment.IS_GET_DATA_FROM_LOCATION, true);
        local.putInt(AssessActivity.INDICATOR_CATEGORY, SportIndicatorRecorder.PEACE_HEART_RATE_CATEGORY);
        local.putString(AssessActivity.WHICH_ROUTE_FROM, AssessPrepareFragment.class.getName());
        Activity prepare = AssessTestKit.open("/Assess/Prepare", local);
        BackendRule.await(() -> prepare.findViewById(R.id.btnStart).isEnabled());
        click(prepare, R.id.btnStart);
        Activity list = AssessTestKit.next();
        BackendRule.await(list.findViewById(R.id.tvStart)::isEnabled);
        Activity play = start(list);

        // No guide video: the minute of readings starts at once, is saved as a reading, and the
        // screens above the one the test was opened from close.
        run(play, belt, 66);
        BackendRule.await(play::isFinishing);
        // The list under the play screen must be finishing as well, not only the play screen.
        assertTrue(list.isFinishing());
        String resting = AssessTestKit.get("/api/patient/health/indicator/list", Collections.singletonMap("categories", "60"));
        assertTrue(resting, resting.contains("97"));
    }

    /** Hands over to the six-minute walk with the belt connected; AssessTestKit.next() opens it. */
    private static BluetoothGatt openWalk() throws Exception {
        Activity list = AssessVideoListActivityTest.openVideoList();
        BackendRule.await(list.findViewById(R.id.tvStart)::isEnabled);
        BluetoothGatt belt = connectBelt();
        // Every audio file reports a 30000 ms length, giving the spoken instructions a duration
        // for the shadow player to play through.
        ShadowMediaPlayer.setMediaInfoProvider(audio -> new ShadowMediaPlayer.MediaInfo(30000, 0));

        // After the sit-to-stand result the next step is handed over as WalkResultFragment does.
        SPUtils.put(AssessActivity.ASSESS_NEXT_ASSESSMENT_ID, 102L);
        // The stored next assessment id and the next-step flag are what this navigation hands
        // over; the caller builds the started screen with AssessTestKit.next().
        ARouter.getInstance().build("/Assess/MotionPlay").withBoolean(AssessActivity.KEY_IS_NEXT_STEP, true).navigation();
        return belt;
    }

    @Test
    public void sixMinuteWalkTakesReadingsCapturesHeartRateAndGoesOnToTheBorgScore() throws Exception {
        BluetoothGatt belt = openWalk();
        Activity play = AssessTestKit.next();

        // The spoken instructions come with the readings before the walk (systolic in et6mwtDIA).
        type(play, R.id.et6mwtDIA, "126");
        type(play, R.id.et6mwtSYS, "80");
        type(play, R.id.et6mwtBG, "5.6");
        type(play, R.id.et6mwtSpO2, "97");
        // btnStart6MWT checks the four readings; when they pass, the rl_other panel hides and the
        // walk begins.
        click(play, R.id.btnStart6MWT);
        BackendRule.await(() -> play.findViewById(R.id.rl_other).getVisibility() == View.GONE);
        // 370 seconds covers six minutes of walking with margin; run stops sooner once the screen
        // finishes.
        run(play, belt, 370);

        // The belt's readings were shown and captured; the walk data went to the server.
        BackendRule.await(play::isFinishing);
        // rlNobleConnect has to be hidden at the end, as the belt stayed connected and kept
        // sending.
        assertEquals(View.GONE, play.findViewById(R.id.rlNobleConnect).getVisibility());
        Intent borg = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(BrogScoreFragment.class.getName(), AssessTestKit.nextScreen());
        assertTrue(borg.getBundleExtra("KEY_PARAMS").getBoolean("extra_flag_is6mwtAssess"));
        // The blood sugar typed into et6mwtBG is read back from the server under category 6.
        String sugar = AssessTestKit.get("/api/patient/health/indicator/list", Collections.singletonMap("categories", "6"));
        assertTrue(sugar, sugar.contains("5.6"));
    }

    @Test
    public void aLoneDecimalPointInTheWalksReadingsAsksForThemAgain() throws Exception {
        openWalk();
        Activity play = AssessTestKit.next();

        type(play, R.id.et6mwtDIA, "126");
        type(play, R.id.et6mwtSYS, "80");
        // A lone decimal point is not a number, so the readings are turned down.
        type(play, R.id.et6mwtBG, ".");
        type(play, R.id.et6mwtSpO2, "97");
        click(play, R.id.btnStart6MWT);
        // The toast uses a custom view, so its text is read from tv_toast_message rather than from
        // the toast itself.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message);
        assertEquals(play.getString(R.string.id_5de0eab7e4b0c0c4f5a3893a), toast.getText().toString());
        // rl_other still showing means the walk never started.
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_other).getVisibility());
    }
}
