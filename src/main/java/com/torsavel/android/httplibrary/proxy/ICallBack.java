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
     * A successful answer (HTTP 200): the body text. Also used to hand over data read elsewhere
     * (for example from assets) as if it had come from the server.
     */
    void doOnNext(String result);

    /**
     * Any other answer: the HTTP status (HttpCallBack.HTTP_NO_RESPONSE when none came), its
     * message and the body text (may be null).
     */
    void doOnError(int httpStatus, String message, String body);
}
