package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network filter base class
 */
public abstract class BasicInterceptor implements Interceptor {
    protected DfthNetwork mDfthNetwork;
    protected String mName;

    public BasicInterceptor(DfthNetwork dfthNetwork, String inName) {
        mDfthNetwork = dfthNetwork;
        mName = inName;
    }

    /**
     * Hook for subclasses; the base implementation returns null.
     */
    protected Response networkPoint(Chain chain, int position) throws IOException {
        return null;
    }

    /**
     * Joins the encoded name=value pairs of a POST form body; empty for any other request.
     */
    private String getBodyString(Request request) {
        String oldParamsJson = "";
        // Only a POST whose body is a FormBody is read; multipart, JSON or null bodies yield the
        // empty string.
        if (request != null && request.method().equalsIgnoreCase("POST") && request.body() != null && request.body() instanceof FormBody) {
            StringBuilder oldParamsJsonBuilder = new StringBuilder();
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // Pairs are appended with no separator between them, so a=1 and b=2 become
                // "a=1b=2".
                oldParamsJsonBuilder.append(body.encodedName(i)).append("=").append(body.encodedValue(i));
            }
            oldParamsJson = oldParamsJsonBuilder.toString();
        }
        return oldParamsJson;
    }
}
