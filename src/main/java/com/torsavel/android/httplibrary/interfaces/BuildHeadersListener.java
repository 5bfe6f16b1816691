/*
 * Supplies a map of header names to values; a null or empty map adds no headers.
 */
package com.torsavel.android.httplibrary.interfaces;

import java.util.Map;

import okhttp3.Request;

/**
 * Supplies the headers added to a request; request may be null when the headers are wanted for a
 * page that a WebView loads.
 */
public interface BuildHeadersListener {
    Map<String, String> buildHeaders(Request request);
}
