/*
 * Logs the method and URL before passing the request on, then the response code and the elapsed
 * wall-clock milliseconds once proceed returns.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status and time of its answer.
 */
public class LoggerInterceptor extends BasicInterceptor {
    public LoggerInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "日志拦截器");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Logger.d("--> %s %s", request.method(), request.url());
        // If proceed throws, the exception passes straight through and no response line is logged.
        Response response = chain.proceed(request);
        Logger.d("<-- %d %s (%d ms)", response.code(), request.url(), System.currentTimeMillis() - start);
        return response;
    }
}
