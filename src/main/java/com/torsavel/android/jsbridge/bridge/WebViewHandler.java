/*
 * Passes data and the reply function on unchanged; with a null callback the call is dropped and
 * the page gets no reply.
 */
package com.torsavel.android.jsbridge.bridge;

/**
 * Hands the page's calls to the screen's IWebViewCallback.
 */
public class WebViewHandler implements BridgeHandler {

    private final IWebViewCallback callback;

    public WebViewHandler(IWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (callback != null) {
            callback.getData(data, function);
        }
    }
}
