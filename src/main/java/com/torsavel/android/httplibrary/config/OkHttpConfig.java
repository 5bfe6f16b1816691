/*
 * Assembles an OkHttpClient with 30-second connect, read and write timeouts. It adds a 10 MiB disk
 * cache under the context's cache directory when a context is given. If a header listener is set,
 * it adds an interceptor that asks the listener for headers on every request.
 */
package com.torsavel.android.httplibrary.config;

import android.content.Context;

import com.torsavel.android.httplibrary.interfaces.BuildHeadersListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the OkHttpClient of the app: timeouts, a response cache, and the headers of the
 * listener put on every request.
 */
public class OkHttpConfig {

    private static final long TIMEOUT_SECONDS = 30;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the upper bound of the cache on disk.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public static class Builder {
        private final Context context;
        private BuildHeadersListener buildHeadersListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaders(BuildHeadersListener buildHeadersListener) {
            this.buildHeadersListener = buildHeadersListener;
            return this;
        }

        public OkHttpClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE));
            }
            if (buildHeadersListener != null) {
                // Captured at build time, so calling setHeaders afterwards does not change a
                // client already built.
                final BuildHeadersListener listener = buildHeadersListener;
                // As an application interceptor it runs once per call, ahead of the cache and of
                // any redirects or retries.
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Map<String, String> headers = listener.buildHeaders(request);
                    if (headers == null || headers.isEmpty()) {
                        return chain.proceed(request);
                    }
                    Request.Builder requestBuilder = request.newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        if (header.getKey() != null && header.getValue() != null) {
                            // header replaces any value of the same name already on the request;
                            // entries with a null key or value are skipped.
                            requestBuilder.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(requestBuilder.build());
                });
            }
            return builder.build();
        }
    }
}
