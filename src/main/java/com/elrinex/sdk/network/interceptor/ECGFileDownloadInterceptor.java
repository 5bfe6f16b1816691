/*
 * Passes the request through unchanged and replaces the response body with an
 * ECGFileDownloadResponse that holds the listener. Progress therefore follows the caller's reads
 * of the body, not the arrival of the headers.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.network.requestBody.ECGFileDownloadResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports a download's progress to the listener as its body is read.
 */
public class ECGFileDownloadInterceptor implements Interceptor {
    private final ECGFileDownloadListener mListener;

    public ECGFileDownloadInterceptor(ECGFileDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ECGFileDownloadResponse(response.body(), mListener))
                .build();
    }
}
