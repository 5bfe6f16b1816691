package com.dortano.multicriteriasdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.AuthStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import device.ble.SdkConfig;
import device.ble.SnReceiverManager;

/**
 * The SDK's licence: with no reachable authentication service the SDK stays unauthorised and
 * hands no reading to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {

    @Test
    public void refusedAuthenticationKeepsReadingsFromTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MulticriteriaSDKManager.init(app);
        // An ordinary (untrusted) signing certificate, as a phone reports it.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0102030405")};
        // A port on this machine where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            SdkConfig.serverUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
        final AuthStatus[] status = new AuthStatus[1];
        final CountDownLatch done = new CountDownLatch(1);
        HttpUtils.startAuth(authStatus -> {
            status[0] = authStatus;
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(10004, status[0].getCode());
        assertFalse(SdkConfig.initialized);
        assertFalse(AuthUtils.isAuthValid());

        final List<BaseDetectionData> delivered = new ArrayList<>();
        SnReceiverManager.getInstance().registerCallback(new SnCallBack() {
            @Override
            public void onDeviceStateChange(SNDevice device, BoothDeviceConnectState state) {
            }

            @Override
            public void onDataComing(SNDevice device, BaseDetectionData data) {
                delivered.add(data);
            }

            @Override
            public void onDetectionStateChange(SNDevice device, DeviceDetectionState state) {
            }
        });
        SNDevice device = new SNDevice();
        device.setMac("00:00:00:00:00:0E");
        SnDeviceReceiver.sendDeviceData(app, device, "534E", new BaseDetectionData());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delivered.isEmpty());
        SnReceiverManager.getInstance().release();
    }
}
