/*
 * Rewrites a request that has a body into one that carries a Content-Encoding: gzip header and
 * whose body streams through a GzipSink as OkHttp writes it. Requests without a body, or already
 * carrying a Content-Encoding, go on unchanged.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends request bodies gzip-compressed.
 */
public class GZIPInterceptor extends BasicInterceptor {
    public GZIPInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "压缩拦截器");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Skipping requests that already have a Content-Encoding keeps a body from being
        // compressed twice or relabelled.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        Request compressed = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzip(request.body()))
                .build();
        return chain.proceed(compressed);
    }

    private static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // -1 tells OkHttp the length is unknown, since the compressed size is only known
                // after writing; over HTTP/1.1 the body then goes out chunked.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer, without which the stream is
                // incomplete; it also closes the sink that was passed in.
                gzipSink.close();
            }
        };
    }
}
