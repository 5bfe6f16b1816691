/*
 * Helpers that run the local backend replacement and drive the app's HTTP layer against it from
 * Robolectric tests. start must run before any request, because it publishes the backend's base
 * URL through a system property. await is the shared wait loop: HTTP answers arrive on other
 * threads and are delivered through the main looper, so every test that makes a request polls with
 * it. signIn uses both helpers to do the two-step mobile login and stores the tokens in SPUtils
 * under the same keys the app reads.
 */
package com.torsavel.commonlib;

import static org.junit.Assert.assertTrue;

import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.base.BaseConfig;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.entity.AuthTokenEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: points the app at the backend replacement on this machine and signs in through it.
 */
public final class BackendRule {

    /**
     * Returns the backend's base URL. Callers append paths without a leading slash, as in start()
     * + "api/x".
     */
    public static String start() throws IOException {
        String url = Backend.start();
        // Requests only go to the backend because of this property, so start must run before the
        // app builds any request.
        System.setProperty("torsavel.baseUrl", url);
        return url;
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, so the wait is about 10 s plus the time the
        // looper work takes. The loop stops as soon as the condition holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test here and
        // is not silently ignored.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Signs in with a verification code the backend logs, and keeps the tokens as the app does.
     */
    public static void signIn(String mobile) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("regionCode", "86");
        params.put("mobile", mobile);
        // A one-element array lets the anonymous callback set a flag that the effectively-final
        // rule would block for a plain local.
        final boolean[] sent = new boolean[1];
        HttpHelper.getInstance().doGet("/api/patient/login/verify/mobile", params, new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                sent[0] = true;
            }
        });
        // The verify request must be answered before the backend's log holds the code.
        await(() -> sent[0]);
        List<String> log = Backend.log();
        // The code is taken as the text after the last space of the newest log line.
        String line = log.get(log.size() - 1);
        // The same map is reused, so the login POST carries regionCode, mobile and verifyCode.
        params.put("verifyCode", line.substring(line.lastIndexOf(' ') + 1));
        final AuthTokenEntity[] token = new AuthTokenEntity[1];
        HttpHelper.getInstance().doPost("/api/patient/login/mobile", params, new HttpCallBack<ResponseJson<AuthTokenEntity>>() {
            @Override
            public void onSuccess(ResponseJson<AuthTokenEntity> result) {
                token[0] = result.data;
            }
        });
        await(() -> token[0] != null);
        // The stored value joins the token type and the access token with a space, which gives the
        // "Bearer ..." form the other tests write by hand.
        SPUtils.put(BaseConfig.USER_ACCESS_TOKEN, token[0].getTokenType() + " " + token[0].getAccessToken());
        SPUtils.put(BaseConfig.USER_REFRESH_TOKEN, token[0].getRefreshToken());
    }
}
