/*
 * Adds the Accept and sdk-version headers to every request before passing it on. header() replaces
 * any value already set under those names rather than adding a second one.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request with the headers the SDK server expects: JSON answers and the SDK's version.
 */
public class HttpsInterceptor extends BasicInterceptor {
    public HttpsInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "请求头拦截器");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("sdk-version", DfthSDKManager.getManager().getSDKVersion())
                .build();
        return chain.proceed(request);
    }
}
