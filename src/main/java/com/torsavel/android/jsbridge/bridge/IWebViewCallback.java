/*
 * Receives page data through WebViewHandler; calling function sends the reply.
 */
package com.torsavel.android.jsbridge.bridge;

public interface IWebViewCallback {
    void getData(String data, CallBackFunction function);
}
