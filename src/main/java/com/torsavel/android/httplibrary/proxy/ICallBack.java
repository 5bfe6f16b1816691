package com.torsavel.android.httplibrary.proxy;

/**
 * What HttpHelper hands an answer to. HttpCallBack implements it and parses the body.
 */
public interface ICallBack {

    /**
     * Names the owner of the request, so that its requests can be cancelled together.
     */
    String setTag();

    /**
     * Called on the main thread with the HTTP status and the body text (may be null).
     */
    void onResponse(int httpStatus, String message, String body);

    /**
     * Called on the main thread when no answer came.
     */
    void onFailure(String message);
}
