/*
 * Tests CommonHttpCallBack's handling of authentication errors against the local backend. Recorder
 * counts onReload calls and marks when a request ends in success or error. profile issues an
 * authenticated GET with it. The tests sign in, tamper with the stored tokens or with the lifetime
 * of the tokens the backend issues, and then check whether the callback refreshed and asked for a
 * reload, or cleared both tokens.
 */
package com.torsavel.commonlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.BaseConfig;
import com.torsavel.commonlib.base.ResponseJson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonHttpCallBackTest {

    /**
     * reloads counts how often the callback asks its owner to repeat the request after a token
     * refresh. done is set on any final success or error.
     */
    private static class Recorder extends CommonHttpCallBack<ResponseJson<Object>> {
        int reloads;
        boolean done;

        @Override
        public void isSuccess(ResponseJson<Object> data) {
            done = true;
        }

        @Override
        public void isError(String message) {
            done = true;
        }

        @Override
        public void onReload() {
            reloads++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every test talks to a freshly started backend.
        BackendRule.start();
    }

    private Recorder profile() throws InterruptedException {
        Recorder recorder = new Recorder();
        HttpHelper.getInstance().doGet("/api/patient/user/profile", recorder);
        return recorder;
    }

    @Test
    public void refreshesTokenAndRetriesOn401And702() throws Exception {
        BackendRule.signIn("13800000001");
        String refresh = SPUtils.get(BaseConfig.USER_REFRESH_TOKEN, "");
        // The backend does not know this access token, so the profile call is rejected. The
        // callback must then refresh, which replaces the stored refresh token.
        SPUtils.put(BaseConfig.USER_ACCESS_TOKEN, "Bearer unknown");
        Recorder unauthorised = profile();
        BackendRule.await(() -> unauthorised.reloads == 1);
        assertNotEquals(refresh, SPUtils.get(BaseConfig.USER_REFRESH_TOKEN, ""));

        // Tokens issued while this property is "0" have a zero lifetime, so the next profile call
        // meets an expired token.
        System.setProperty("backend.tokenSeconds", "0");
        try {
            BackendRule.signIn("13800000002");
        } finally {
            // The property is cleared in finally, so a failed sign-in still leaves later logins
            // with normal lifetimes.
            System.clearProperty("backend.tokenSeconds");
        }
        Recorder expired = profile();
        BackendRule.await(() -> expired.reloads == 1);
        // After the refresh, a fresh request with the new tokens has to reach success or error.
        Recorder retried = profile();
        BackendRule.await(() -> retried.done);
    }

    @Test
    public void logsOutOn701() throws Exception {
        BackendRule.signIn("13800000003");
        // Signing in a second time with the same number replaces this token on the backend.
        // Putting it back makes the next request use a token the backend no longer accepts.
        String replaced = SPUtils.get(BaseConfig.USER_ACCESS_TOKEN, "");
        BackendRule.signIn("13800000003");
        SPUtils.put(BaseConfig.USER_ACCESS_TOKEN, replaced);
        Recorder recorder = profile();
        BackendRule.await(() -> SPUtils.get(BaseConfig.USER_REFRESH_TOKEN, "").isEmpty());
        // In this case the callback logs out: both tokens are cleared and no reload is asked for.
        assertEquals(0, recorder.reloads);
        assertEquals("", SPUtils.get(BaseConfig.USER_ACCESS_TOKEN, ""));
    }
}
