/*
 * Subclasses pass the appid up through their constructors, so every subclass carries it.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * What every SDK request body carries: the client id.
 */
public class BaseRequestBody {
    protected String appid;

    public BaseRequestBody(String appid) {
        this.appid = appid;
    }
}
