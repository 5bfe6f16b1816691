/*
 * Replies to every unmatched call with the fixed RESPONSE text, whatever data the call carried;
 * without a reply function nothing happens.
 */
package com.torsavel.android.jsbridge.bridge;

/**
 * Answers the calls that name no registered handler.
 */
public class DefaultHandler implements BridgeHandler {

    public static final String RESPONSE = "DefaultHandler response data";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(RESPONSE);
        }
    }
}
