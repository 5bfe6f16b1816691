/*
 * Lets a request through when its URL contains the auth or access-token URL from DfthNetwork, or
 * when OauthManager reports a current authorisation. Otherwise it builds a 401 response locally
 * and never calls the server. Callers therefore see an ordinary failed HTTP response rather than
 * an exception.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.OauthManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The authorisation gate on the wire: apart from the authorisation requests themselves, nothing
 * goes out before the SDK is authorised; such a request is answered here with 401.
 */
public class AuthenticationInterceptor extends BasicInterceptor {
    public AuthenticationInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "授权拦截器");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // This is a substring match: any URL that contains either address, with anything before or
        // after it, passes without authorisation.
        if (url.contains(mDfthNetwork.getAuthUrl()) || url.contains(mDfthNetwork.getAccessTokenUrl())
                || OauthManager.isOauthSuccess()) {
            return chain.proceed(request);
        }
        // OkHttp's builder needs request and protocol set; the response carries the original
        // request so callers can tell which call was refused.
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(401)
                .message("未授权")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "未授权"))
                .build();
    }
}
