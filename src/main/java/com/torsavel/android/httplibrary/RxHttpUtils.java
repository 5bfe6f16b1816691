/*
 * Holds the process-wide settings of the HTTP layer in one singleton. init records the Application
 * and the signing key and sets up DeviceInfoConfig; the client is built lazily on first use unless
 * one was supplied. Call init before the first request, since the default client takes its cache
 * directory from the stored context.
 */
package com.torsavel.android.httplibrary;

import android.app.Application;

import com.torsavel.android.httplibrary.config.OkHttpConfig;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;

import okhttp3.OkHttpClient;

/**
 * Entry of the HTTP library: holds the application, the key requests are signed with, and the
 * OkHttpClient that ApiServiceFactory builds its services on.
 */
public class RxHttpUtils {

    private static final RxHttpUtils INSTANCE = new RxHttpUtils();

    private Application context;
    private String signKey;
    private OkHttpClient okHttpClient;

    public static RxHttpUtils getInstance() {
        return INSTANCE;
    }

    public RxHttpUtils init(Application context, String signKey, boolean isDebug) {
        this.context = context;
        this.signKey = signKey;
        DeviceInfoConfig.getInstance().init(context);
        return this;
    }

    public RxHttpUtils config() {
        return this;
    }

    public RxHttpUtils setOkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        // Services already made hold the old client, so they are dropped and the next createApi
        // builds them on this one.
        ApiServiceFactory.getInstance().clearAllApi();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpConfig.Builder(context).build();
        }
        return okHttpClient;
    }

    public String getSignKey() {
        return signKey;
    }
}
