package com.torsavel.android.jsbridge.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A call from the page reaches the handler of its name and the handler's answer goes back to the
 * page; a call to the page gets its answer back to the CallBackFunction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    private static JsonObject lastMessage(BridgeWebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        String literal = url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'));
        return JsonParser.parseString(JsonParser.parseString(literal).getAsString()).getAsJsonObject();
    }

    @Test
    public void pageCallReachesHandlerAndItsAnswerGoesBack() {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final String[] received = new String[1];
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("IntentRedirectInterface", new WebViewHandler((data, function) -> {
            received[0] = data;
            function.onCallBack("{\"token\":\"t\"}");
        }));

        webView.handleMessage("{\"handlerName\":\"IntentRedirectInterface\",\"data\":\"{\\\"rel\\\":\\\"js.getHeader\\\"}\",\"callbackId\":\"cb_1\"}");
        assertEquals("{\"rel\":\"js.getHeader\"}", received[0]);
        JsonObject answer = lastMessage(webView);
        assertEquals("cb_1", answer.get("responseId").getAsString());
        assertEquals("{\"token\":\"t\"}", answer.get("responseData").getAsString());

        webView.handleMessage("{\"handlerName\":\"unknown\",\"data\":\"x\",\"callbackId\":\"cb_2\"}");
        assertEquals(DefaultHandler.RESPONSE, lastMessage(webView).get("responseData").getAsString());
    }

    @Test
    public void nativeCallGetsThePageAnswer() {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final String[] answer = new String[1];
        webView.callHandler("IntentRedirectInterface", "{\"heartRate\":80}", data -> answer[0] = data);
        JsonObject call = lastMessage(webView);
        assertEquals("IntentRedirectInterface", call.get("handlerName").getAsString());
        assertTrue(call.has("callbackId"));

        webView.handleMessage("{\"responseId\":\"" + call.get("callbackId").getAsString() + "\",\"responseData\":\"ok\"}");
        assertEquals("ok", answer[0]);
    }
}
