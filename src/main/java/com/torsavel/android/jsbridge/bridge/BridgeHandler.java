/*
 * Calling function sends the answer; if it is never called, the page's callback never fires.
 */
package com.torsavel.android.jsbridge.bridge;

/**
 * Answers a call that the page makes by name; the answer goes back through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
