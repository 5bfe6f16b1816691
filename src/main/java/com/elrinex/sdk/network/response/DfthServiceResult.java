/*
 * Mirrors the server's JSON envelope through SerializedName mappings. Its constructors also let
 * the SDK build a result of its own, such as an error code with a message.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK server's answer: result 0 is success; mData holds what was asked for. Codes 10000 and
 * up are the SDK's own (20000: no answer).
 */
public class DfthServiceResult<T> {
    @SerializedName("result")
    public int mResult;
    @SerializedName("message")
    public String mMessage;
    @SerializedName("data")
    public T mData;
    @SerializedName("errorCode")
    public int mErrorCode;

    public DfthServiceResult(int result) {
        // Gives an empty message and null data; mErrorCode stays 0 in every constructor.
        this(result, "", null);
    }

    public DfthServiceResult(int result, String message) {
        this(result, message, null);
    }

    public DfthServiceResult(int result, String message, T data) {
        mResult = result;
        mMessage = message;
        mData = data;
    }
}
