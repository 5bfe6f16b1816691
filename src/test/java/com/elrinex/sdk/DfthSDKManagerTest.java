package com.elrinex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import com.elrinex.sdk.network.OauthManager;
import com.elrinex.sdk.permission.DfthPermissionException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DfthSDKManagerTest {

    @Test
    public void oauthIsRefusedAndKeepsTheDeviceFactoryShut() throws Exception {
        EcgSdkRule.start();
        AtomicReference<Boolean> answer = new AtomicReference<>();
        DfthSDKManager.getManager().oauth((success, token) -> answer.set(success));
        EcgSdkRule.await(() -> answer.get() != null);

        assertEquals(Boolean.FALSE, answer.get());
        assertFalse(DfthSDKManager.getManager().isOauthSuccess());
        try {
            DfthSDKManager.getManager().getDeviceFactory();
            fail("the device factory opened without authorisation");
        } catch (DfthPermissionException e) {
            assertEquals(OauthManager.OAUTH_PERMISSION, e.getPermission());
        }
    }
}
