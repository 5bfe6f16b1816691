/*
 * Robolectric tests of what CommonApplication sets up when it starts and of its screen on/off
 * handling. Robolectric creates the application before each test, so its startup has already run:
 * the router knows the web screen, LoadingSir has a default page, and the request signer can build
 * headers. The second test drives the static keep-alive flag through broadcasts and checks when
 * the one-pixel activity is started and closed.
 */
package com.torsavel.commonlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.loading.core.LoadingSir;
import com.torsavel.android.httplibrary.sign.HttpSignHeader;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.activity.JSWebActivity;
import com.torsavel.commonlib.activity.OnePxActivity;
import com.torsavel.commonlib.page.LoadingPage;

import java.util.Map;

import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonApplicationTest {

    @Test
    public void startsWholeProgram() throws Exception {
        // Setup work the application posts to the main thread only runs once the looper is idled.
        ShadowLooper.idleMainLooper();

        Postcard postcard = ARouter.getInstance().build("/Common/Web");
        // completion resolves the route, which fills in the postcard's destination class.
        LogisticsCenter.completion(postcard);
        assertEquals(JSWebActivity.class, postcard.getDestination());
        assertEquals(LoadingPage.class, LoadingSir.getDefault().getDefaultPage());

        SPUtils.put(BaseConfig.USER_ACCESS_TOKEN, "Bearer abc");
        // Only the URL of a request is built here, and nothing is sent. The access token stored
        // just above must come back as Authorization.
        Map<String, String> headers = HttpSignHeader.getNewHeaders(new Request.Builder().url(BackendRule.start() + "api/x").build());
        assertEquals("Bearer abc", headers.get("Authorization"));
        assertNotNull(headers.get("Accept-Language"));
    }

    @Test
    public void screenOffStartsOnePxActivityOnlyWhileKeepingAlive() {
        CommonApplication app = (CommonApplication) RuntimeEnvironment.getApplication();
        // With keep-alive off, a screen-off broadcast must start nothing.
        CommonApplication.setIsKeepAlive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        CommonApplication.setIsKeepAlive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePxActivity.class.getName(), started.getComponent().getClassName());

        // The screen coming on again closes the one-pixel page.
        ActivityController<OnePxActivity> onePx = Robolectric.buildActivity(OnePxActivity.class, started).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(onePx.get().isFinishing());
        // The flag is static, so it is reset here to keep it from leaking into other tests.
        CommonApplication.setIsKeepAlive(false);
    }
}
