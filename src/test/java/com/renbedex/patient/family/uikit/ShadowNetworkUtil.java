/*
 * Replaces NetworkUtil.sendWxAPI under Robolectric. A test puts answers into ANSWERS keyed by URL
 * prefix, and each call posts the first matching answer to the caller's handler as a message.
 */
package com.renbedex.patient.family.uikit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * WeChat's web API can't be reached from here: a test hands in its answers, each under the start of
 * the address it answers. An address with no answer gets none, as a failed call.
 */
@Implements(NetworkUtil.class)
public class ShadowNetworkUtil {

    /**
     * Static and shared by every test in the process, so entries stay until a test removes them.
     * HashMap order is unspecified, so when two keys are prefixes of the same URL, either may
     * answer.
     */
    public static final Map<String, String> ANSWERS = new HashMap<>();

    @Implementation
    protected static void sendWxAPI(Handler handler, String url, int msgTag) {
        for (Map.Entry<String, String> answer : ANSWERS.entrySet()) {
            if (url.startsWith(answer.getKey())) {
                // The answer travels as the string under "result", in a message with the caller's
                // tag, sent to the handler's own thread.
                Message msg = handler.obtainMessage(msgTag);
                Bundle data = new Bundle();
                data.putString("result", answer.getValue());
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }
        }
    }
}
