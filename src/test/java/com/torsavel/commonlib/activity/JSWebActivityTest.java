/*
 * Robolectric tests of JSWebActivity, the screen that hosts a BridgeWebView. Each test opens the
 * activity with a URL and the title "Report". Messages are pushed in through the JavaScript
 * interface the page's bridge script would call, and the tests then check what happens on the
 * native side: the loaded URL and headers, started activities, the title, stored tokens and the
 * activity finishing.
 */
package com.torsavel.commonlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbedex.patient.family.Screens;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.BaseConfig;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JSWebActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the WebView has already
     * loaded the URL when this returns.
     */
    private JSWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JSWebActivity.class)
                .putExtra(JSWebActivity.WEBVIEW_URL, url).putExtra(JSWebActivity.WEBVIEW_TITLE, "Report");
        return Robolectric.buildActivity(JSWebActivity.class, intent).setup().get();
    }

    /**
     * Sends a message the way the page's bridge script does, through the native interface.
     */
    private static void fromPage(BridgeWebView webView, String json) throws Exception {
        // The interface is looked up by the name it was registered under. The call goes through
        // reflection because only the interface object is available here, not its declared type.
        Object bridge = shadowOf(webView).getJavascriptInterface("TorsavelBridgeNative");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        // setAccessible lets the call go through even when the method or its class is not public.
        send.setAccessible(true);
        send.invoke(bridge, json);
        // Handlers that the bridge posts to the main thread run only once the looper is idled, so
        // the assertions after each fromPage see their effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsRelativeUrlWithSignedHeaders() {
        // The stored access token is what the activity must send as the Authorization header of
        // the page load.
        SPUtils.put(BaseConfig.USER_ACCESS_TOKEN, "Bearer web");
        JSWebActivity activity = open("/patient-web/site/#/report");
        ShadowWebView web = shadowOf((BridgeWebView) activity.findViewById(R.id.webView));
        // A relative page URL gets the HTTP layer's base URL put in front of it before it is
        // loaded.
        assertEquals(ApiServiceFactory.getInstance().getBaseUrl() + "/patient-web/site/#/report", web.getLastLoadedUrl());
        assertEquals("Bearer web", web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals("Report", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void previewImageShowsThePhotoFromTheServer() throws Exception {
        Screens.begin();
        // The photo is served by the local backend, so the photo browser really downloads it.
        String photo = BackendRule.start() + "media/image/report-photo.png";
        JSWebActivity activity = open("/patient-web/site/#/report");
        fromPage(activity.findViewById(R.id.webView), "{'handlerName':'IntentRedirectInterface','data':{'rel':'js.previewImage','data':{'url':'"
                + URLEncoder.encode(photo, "utf-8") + "'}}}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(photo, next.getStringExtra("url"));
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, next).setup().get();
        ImageView image = browser.findViewById(R.id.ivPhoto);
        // The image arrives asynchronously, so the test polls until the ImageView has a drawable.
        BackendRule.await(() -> image.getDrawable() != null);
        // A tap on the photo closes the browser.
        image.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void bridgeEventsDoWhatThePageAsks() throws Exception {
        JSWebActivity activity = open("/patient-web/site/#/plan");
        BridgeWebView webView = activity.findViewById(R.id.webView);
        // The template takes the action name and its JSON data. The callbackId cb1 is what the
        // getHeader answer must carry back.
        String message = "{'handlerName':'IntentRedirectInterface','callbackId':'cb1','data':{'rel':'%s','data':%s}}";

        fromPage(webView, String.format(message, "js.setTitle", "{'title':'Plan'}"));
        assertEquals("Plan", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // The page asks for signed headers and gets them back through its callback.
        fromPage(webView, String.format(message, "js.getHeader", "{'url':'/api/a','method':'GET','queryString':''}"));
        // The answer reaches the page as a loaded URL, which is checked for the callback id and a
        // signature header.
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb1") && answer.contains("X-Ca-Signature"));

        // A refresh token is planted so the logout step can be seen to clear it.
        SPUtils.put(BaseConfig.USER_REFRESH_TOKEN, "r1");
        fromPage(webView, String.format(message, "js.logout", "null"));
        assertEquals("", SPUtils.get(BaseConfig.USER_REFRESH_TOKEN, ""));

        fromPage(webView, String.format(message, "js.closeView", "null"));
        assertTrue(activity.isFinishing());
    }
}
