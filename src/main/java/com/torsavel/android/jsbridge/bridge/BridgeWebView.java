/*
 * Wires a WebView to its page in both directions. init enables JavaScript, exposes NativeBridge to
 * the page, and installs a client that injects the bridge script after each page load. Page
 * messages arrive on NativeBridge.send, are posted to the main thread, and handleMessage routes
 * them either to a waiting Java callback (answers) or to a registered or default handler (calls).
 * Outgoing calls and answers both go through dispatch, which runs the page's dispatcher function
 * through loadUrl on the main thread. The two maps are the state these paths share.
 */
package com.torsavel.android.jsbridge.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavel.android.utilslibrary.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a message bridge to its page. The page loads the script
 * WebViewJavascriptBridge.js (put in by this view when a page finishes) and talks through
 * window.WebViewJavascriptBridge: callHandler(name, data, callback) on the page reaches the
 * handler registered here under that name (or the default handler), and callHandler here reaches
 * the page's registerHandler. A message is JSON:
 * {handlerName, data, callbackId} for a call and {responseId, responseData} for its answer.
 */
public class BridgeWebView extends WebView {

    public static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";
    /**
     * The global name under which the page sees NativeBridge, so the page script calls send on
     * this object.
     */
    static final String NATIVE_NAME = "TorsavelBridgeNative";
    /**
     * %s is filled with a JavaScript string literal that holds the message JSON.
     */
    private static final String JS_DISPATCH = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * An entry stays until the page answers with its id; a call that is never answered stays here.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Counts the callbacks handed out, so ids differ even within one millisecond, e.g.
     * JAVA_CB_3_<ms>.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The WebView calls methods of an object added this way on a background thread, which is
        // why send posts to the main thread.
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        // Setting another WebViewClient later replaces this one, and the bridge script is then no
        // longer injected.
        setWebViewClient(new BridgeWebViewClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A second handler under the same name replaces the first; a null handler is ignored
            // and removes nothing.
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        // With null here, calls that name no registered handler get no answer.
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler of this name; its answer comes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        message.addProperty("data", data);
        // Without a callback no id is sent, so any answer the page returns cannot be matched.
        if (callBack != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            message.addProperty("callbackId", callbackId);
        }
        dispatch(message);
    }

    /**
     * Handles one message from the page (on the main thread).
     */
    void handleMessage(String json) {
        JsonObject message;
        try {
            message = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String responseId = text(message, "responseId");
        if (responseId != null) {
            // Removed on the first match, so a second answer with the same id is ignored.
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = text(message, "callbackId");
        // Built for every call. If the page sent no callbackId, whatever the handler answers is
        // dropped.
        CallBackFunction responseFunction = data -> {
            if (callbackId == null) {
                return;
            }
            JsonObject response = new JsonObject();
            response.addProperty("responseId", callbackId);
            response.addProperty("responseData", data);
            dispatch(response);
        };
        String handlerName = text(message, "handlerName");
        // A missing or unknown name falls back to the default handler.
        BridgeHandler handler = handlerName != null && messageHandlers.containsKey(handlerName)
                ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handler(text(message, "data"), responseFunction);
        }
    }

    private void dispatch(JsonObject message) {
        // The message goes as a JavaScript string literal that the page parses.
        final String script = String.format(JS_DISPATCH, gson.toJson(message.toString()).replace("%", "%25"));
        // WebView methods must run on the main thread, so calls from other threads are posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(() -> loadUrl(script));
        }
    }

    private static String text(JsonObject message, String name) {
        if (!message.has(name) || message.get(name).isJsonNull()) {
            return null;
        }
        // Strings and numbers come back as text and objects and arrays as their JSON, e.g. data
        // {"a":1} arrives as the string {"a":1}; a JSON null reads as null.
        return message.get(name).isJsonPrimitive() ? message.get(name).getAsString() : message.get(name).toString();
    }

    private class NativeBridge {
        @JavascriptInterface
        public void send(final String json) {
            // Posting keeps every handleMessage call, and with it both maps, on the main thread.
            mainHandler.post(() -> handleMessage(json));
        }
    }

    /**
     * Puts the bridge script into every page that finishes loading.
     */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished load, so each new page gets the script again.
            super.onPageFinished(view, url);
            // FileUtils joins the script's lines into one, so the script has no line comments.
            String script = FileUtils.getAssetJson(view.getContext(), BRIDGE_SCRIPT);
            // If getAssetJson yields an empty string, nothing is injected and the page has no
            // bridge.
            if (!script.isEmpty()) {
                view.loadUrl("javascript:" + script);
            }
        }
    }
}
