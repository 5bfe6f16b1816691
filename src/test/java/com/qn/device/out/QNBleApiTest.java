/*
 * Checks the scale API under Robolectric. A start whose auth file can't be read is refused, and
 * afterwards every call reports the SDK as not initialised. Reading the Bluetooth state leaves the
 * radio off, and a broadcast scale's advertisement decodes into one weight reading. ended polls
 * the API's private pending callback, so the two initSdk calls of the first test run one after the
 * other instead of overlapping. code is shared by every callback and set back to -1 before each
 * call whose answer is checked.
 */
package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.dravanex.BleTestKit;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.broadcast.BroadcastIsenseDecoderImpl;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNBLEState;
import com.qn.device.listener.QNResultCallback;
import com.torsavel.blelib.InitSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The scale SDK's licence: without an auth file it can read, the start is refused and every call
 * answers that the SDK is not initialised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QNBleApiTest {
    static final String APP_ID = "YOUR_YOLANDA_APPID";
    final Application app = RuntimeEnvironment.getApplication();
    final AtomicInteger code = new AtomicInteger(-1);
    final QNResultCallback callback = (c, msg) -> code.set(c);

    /**
     * Waits for the start's file task to end. Its callback is one for the SDK: a task that ends
     * clears it, and a second start must not begin before (or it loses its callback).
     */
    static void ended(QNBleApi api) throws Exception {
        // Read by name through reflection; it is non-null while a start's file task is running.
        Field pending = QNBleApi.class.getDeclaredField("resultCallback");
        pending.setAccessible(true);
        // Gives up after 300 rounds of idling the main looper and sleeping 10 ms, about three
        // seconds in all.
        for (int i = 0; pending.get(api) != null; i++) {
            assertTrue(i < 300);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void startWithoutReadableAuthFileIsRefused() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        String asset = "file:///android_asset/YolandaScaleConfig.qn";
        InitSDK.getInstance().setYolandaAppId(APP_ID).setYolandaConfigPath(asset).setDebug(false).init(app);
        QNBleApi api = QNBleApi.getInstance(app);
        // A file task begun by this setup must end before the next initSdk, so ended waits for it
        // here.
        ended(api);

        api.initSdk(APP_ID, asset, callback);
        BleTestKit.await(() -> assertEquals(CheckStatus.ERROR_FIRST_DATA_FILE_URI.getCode(), code.get()));
        ended(api);

        // The file is readable but its content is rejected, so the start fails with
        // ERROR_INIT_FILE rather than a file error.
        File packed = new File(app.getFilesDir(), "YolandaScaleConfig.qn");
        try (FileWriter writer = new FileWriter(packed)) {
            writer.write("5Zm3cXlHqd0packed\n");
        }
        code.set(-1);
        api.initSdk(APP_ID, packed.getAbsolutePath(), callback);
        BleTestKit.await(() -> assertEquals(CheckStatus.ERROR_INIT_FILE.getCode(), code.get()));

        // After the failed start, calls answer synchronously: the code is checked without waiting.
        api.startBleDeviceDiscovery(callback);
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.getCode(), code.get());
        code.set(-1);
        // buildUser returns null and also reports the code through the callback.
        assertNull(api.buildUser("u1", 170, "male", new Date(0), callback));
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.getCode(), code.get());
    }

    @Test
    public void bluetoothStateIsReadWithoutSwitchingTheRadio() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(QNBLEState.PoweredOff.ordinal(), QNBleApi.getInstance(app).getCurSystemBleState());
        // Checks that reading the state did not switch the radio on.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * A broadcast scale's advertisement, decoded behind the licence.
     */
    @Test
    public void steadyIsenseReadingKeepsItsImpedance() {
        BleScale scale = new BleScale();
        scale.setMac("C0:26:DA:00:00:04");
        scale.setScaleCategory(121);
        BleUser user = new BleUser();
        user.setHeight(170);
        user.setGender(1);
        List<ScaleMeasuredBean> got = new ArrayList<>();
        // A dynamic proxy implements MeasureCallback: it records only the argument of onGetData
        // and returns null from every method, so all other callbacks are ignored.
        MeasureCallback callback = (MeasureCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MeasureCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onGetData")) {
                        got.add((ScaleMeasuredBean) args[0]);
                    }
                    return null;
                });
        // The decoder is called directly with the scan record, and the asserts expect one reading
        // of 70.0 with resistance 500.
        new BroadcastIsenseDecoderImpl(app, scale, user, callback).decodeBroadcastData(BleTestKit.scan(scale.getMac(),
                "iSense", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xBB, 0x01, 0x00, 0x00, 0x02, 0xBC, 0x01, 0xF4, 0x01, 0x90));
        assertEquals(1, got.size());
        assertEquals(70.0, got.get(0).getData().getWeight(), 0.001);
        assertEquals(500, got.get(0).getData().getResistance50());
    }
}
