/*
 * Adds common parameters to outgoing requests as an OkHttp interceptor. Requests to the
 * authorization or access-token URLs pass through untouched. Every other request gets the current
 * access token and language as query parameters, and a form-encoded POST also gets an appid field.
 * The rebuilt request then continues down the chain.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.OauthManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Public parameter filter that inserts common parameters into the GET and POST requests
 */
public class CommonParamsInterceptor extends BasicInterceptor {
    public CommonParamsInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "公共参数拦截器");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String retUrl = request.url().url().toString();
        // Matching is a substring test on the whole URL string, so any URL that contains either
        // configured URL skips the extra parameters, even with an added path or query.
        if (retUrl.contains(mDfthNetwork.getAuthUrl())) {
            return chain.proceed(request);
        } else if (retUrl.contains(mDfthNetwork.getAccessTokenUrl())) {
            return chain.proceed(request);
        } else {
            HttpUrl httpUrl = request.url();
            HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
            // addQueryParameter appends rather than replaces, so a URL that already carries
            // access_token or language ends up with two values for it.
            httpUrlBuilder.addQueryParameter("access_token", OauthManager.getOauthInfo().getAccessToken());
            httpUrlBuilder.addQueryParameter("language", SdkApp.getLanguage());

            // Adding to the body
            RequestBody requestBody = request.body();
            // Only POST bodies whose content subtype is x-www-form-urlencoded are rebuilt; JSON,
            // multipart and bodyless requests keep their original body.
            if (request.method().equalsIgnoreCase("post") && request.body() != null && request.body().contentType() != null && request.body().contentType().subtype().equalsIgnoreCase("x-www-form-urlencoded")) {
                requestBody = insertBody(request.body());
            }

            Request newRequest = request.newBuilder()
                    .url(httpUrlBuilder.build())
                    .method(request.method(), requestBody)
                    .build();
            return chain.proceed(newRequest);
        }
    }

    private RequestBody insertBody(RequestBody body) {
        // Pairs are copied with addEncoded so the values are not encoded a second time, and appid
        // is added after all existing fields.
        if (body != null && body instanceof FormBody) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (int i = 0; i < ((FormBody) body).size(); i++) {
                formBodyBuilder.addEncoded(((FormBody) body).encodedName(i), ((FormBody) body).encodedValue(i));
            }
            formBodyBuilder.addEncoded("appid", mDfthNetwork.getClientId());
            body = formBodyBuilder.build();
        }
        return body;
    }
}
