/*
 * Builds request headers in two layers: getBaseHeaders collects whatever the registered listener
 * returns, and sign adds a timestamp, a random nonce and an HMAC over method, path and query. The
 * listener and the inputs of the last signature are static, so every caller in the process shares
 * them. getNewHeaders signs an OkHttp Request and getSignHeaders signs parts given directly; both
 * apply the signature last, so its headers win over same-named ones from the listener.
 */
package com.torsavel.android.httplibrary.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.torsavel.android.httplibrary.RxHttpUtils;
import com.torsavel.android.httplibrary.interfaces.BuildHeadersListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

/**
 * The headers of every request: the app's own (from the listener) plus a signature.
 * The signature is Base64(HmacSHA256(signKey, METHOD + "\n" + path + "\n" + query + "\n"
 * + timestamp + "\n" + nonce)), sent as X-Ca-Signature with X-Ca-Timestamp and X-Ca-Nonce;
 * query is the raw query string, or empty.
 */
public class HttpSignHeader {

    public static final String HEADER_SIGNATURE = "X-Ca-Signature";
    public static final String HEADER_TIMESTAMP = "X-Ca-Timestamp";
    public static final String HEADER_NONCE = "X-Ca-Nonce";
    public static final String HEADER_SIGNATURE_METHOD = "X-Ca-Signature-Method";
    private static final String SIGNATURE_METHOD = "HmacSHA256";

    /**
     * Null until set, and then getBaseHeaders yields an empty map.
     */
    private static BuildHeadersListener buildHeadersListener;
    /**
     * What the last signature was made of, kept for the log when the server refuses it.
     */
    private static HashMap<String, String> signParams;

    public static void setBuildHeadersListener(BuildHeadersListener listener) {
        buildHeadersListener = listener;
    }

    /**
     * The app's own headers, without a signature (for pages that a WebView loads).
     */
    public static Map<String, String> getBaseHeaders(Request request) {
        Map<String, String> headers = new HashMap<>();
        if (buildHeadersListener != null) {
            // When called from getSignHeaders the listener receives null, so it has to allow a
            // missing request.
            Map<String, String> built = buildHeadersListener.buildHeaders(request);
            if (built != null) {
                headers.putAll(built);
            }
        }
        return headers;
    }

    /**
     * The headers for the request as it is about to be sent: its own headers and the signature of
     * its method, path and query.
     */
    public static Map<String, String> getNewHeaders(Request request) {
        Map<String, String> headers = getBaseHeaders(request);
        // OkHttp's encodedPath and encodedQuery keep percent escapes, and encodedQuery is null for
        // a URL without a query, which sign turns into an empty line.
        headers.putAll(sign(request.method(), request.url().encodedPath(), request.url().encodedQuery()));
        return headers;
    }

    /**
     * The app's headers and the signature for a request that a web page makes.
     */
    public static Map<String, String> getSignHeaders(String method, String path, String query) {
        Map<String, String> headers = getBaseHeaders(null);
        headers.putAll(sign(method, path, query));
        return headers;
    }

    /**
     * Returns the map itself, not a copy; the next sign() replaces it, so a reader sees only the
     * latest signature.
     */
    public static HashMap<String, String> getSignParams() {
        return signParams;
    }

    public static void cleanSignParams() {
        signParams = null;
    }

    private static Map<String, String> sign(String method, String path, String query) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = UUID.randomUUID().toString();
        // A null method counts as GET, and any other is upper-cased, so "post" is signed as
        // "POST".
        String upperMethod = method == null ? "GET" : method.toUpperCase();
        // For GET /a/b?x=1 the text is five lines: GET, /a/b, x=1, the timestamp and the nonce.
        // Without a query the third line is empty but still present.
        String stringToSign = upperMethod + "\n" + (path == null ? "" : path) + "\n"
                + (TextUtils.isEmpty(query) ? "" : query) + "\n" + timestamp + "\n" + nonce;
        HashMap<String, String> params = new HashMap<>();
        params.put("method", upperMethod);
        // Raw values are stored here, so a null path or query stays null in the log while the
        // signed text used an empty string.
        params.put("path", path);
        params.put("query", query);
        params.put(HEADER_TIMESTAMP, timestamp);
        params.put(HEADER_NONCE, nonce);
        // Each call replaces the map, so with several requests in flight it holds whichever one
        // signed last.
        signParams = params;

        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_TIMESTAMP, timestamp);
        headers.put(HEADER_NONCE, nonce);
        headers.put(HEADER_SIGNATURE_METHOD, SIGNATURE_METHOD);
        headers.put(HEADER_SIGNATURE, hmac(stringToSign));
        return headers;
    }

    private static String hmac(String text) {
        String key = RxHttpUtils.getInstance().getSignKey();
        // Without a sign key no HMAC is computed, and the signature header goes out as an empty
        // string.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // A new Mac for each call keeps separate calls from sharing Mac state.
            Mac mac = Mac.getInstance(SIGNATURE_METHOD);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), SIGNATURE_METHOD));
            // NO_WRAP keeps the Base64 text on one line, as a header value needs.
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure reaches the caller that builds the headers as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
