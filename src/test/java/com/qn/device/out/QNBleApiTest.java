package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dravanex.BleTestKit;
import com.qn.device.constant.CheckStatus;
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
import java.util.Date;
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
        Field pending = QNBleApi.class.getDeclaredField("resultCallback");
        pending.setAccessible(true);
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
        ended(api);

        api.initSdk(APP_ID, asset, callback);
        BleTestKit.await(() -> assertEquals(CheckStatus.ERROR_FIRST_DATA_FILE_URI.getCode(), code.get()));
        ended(api);

        File packed = new File(app.getFilesDir(), "YolandaScaleConfig.qn");
        try (FileWriter writer = new FileWriter(packed)) {
            writer.write("5Zm3cXlHqd0packed\n");
        }
        code.set(-1);
        api.initSdk(APP_ID, packed.getAbsolutePath(), callback);
        BleTestKit.await(() -> assertEquals(CheckStatus.ERROR_INIT_FILE.getCode(), code.get()));

        api.startBleDeviceDiscovery(callback);
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.getCode(), code.get());
        code.set(-1);
        assertNull(api.buildUser("u1", 170, "male", new Date(0), callback));
        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK.getCode(), code.get());
    }
}
