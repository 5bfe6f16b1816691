/*
 * Checks a native-to-page call on BridgeWebView. callHandler loads a JavaScript URL carrying the
 * message, and the test reads that message back from the shadow's last loaded URL. It then replies
 * through handleMessage, with the callbackId as responseId, and expects the reply data at the
 * callback.
 */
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
 * A call to the page gets its answer back to the CallBackFunction (the page's calls to the app are
 * driven through JSWebActivity in JSWebActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    private static JsonObject lastMessage(BridgeWebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The argument between the first '(' and the last ')' is a JSON string literal whose
        // content is itself the message object. It is therefore parsed once to unwrap the string
        // and again to read the object.
        String literal = url.substring(url.indexOf('(') + 1, url.lastIndexOf(')'));
        return JsonParser.parseString(JsonParser.parseString(literal).getAsString()).getAsJsonObject();
    }

    @Test
    public void nativeCallGetsThePageAnswer() {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final String[] answer = new String[1];
        // A one-slot array lets the lambda store the answer, since a local it captures must be
        // effectively final.
        webView.callHandler("IntentRedirectInterface", "{\"heartRate\":80}", data -> answer[0] = data);
        JsonObject call = lastMessage(webView);
        assertEquals("IntentRedirectInterface", call.get("handlerName").getAsString());
        assertTrue(call.has("callbackId"));

        // The responseId must equal the callbackId just sent; that is what routes the responseData
        // ok to this call's callback.
        webView.handleMessage("{\"responseId\":\"" + call.get("callbackId").getAsString() + "\",\"responseData\":\"ok\"}");
        assertEquals("ok", answer[0]);
    }
}
