/*
 * Caches one Retrofit service per interface, all built on the shared RxHttpUtils client and the
 * current base URL. setBaseUrl and clearAllApi empty the cache, so the next createApi rebuilds
 * with the new settings.
 */
package com.torsavel.android.httplibrary.factory;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torsavel.android.httplibrary.RxHttpUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Makes and keeps the Retrofit services. The base URL is a setting: the value given to
 * setBaseUrl, or else the system property "torsavel.baseUrl"; it is kept without a trailing
 * slash, so callers append paths that begin with "/".
 */
public class ApiServiceFactory {

    public static final String BASE_URL_PROPERTY = "torsavel.baseUrl";

    private static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    private final Map<Class<?>, Object> apis = new HashMap<>();
    private String baseUrl;

    public static ApiServiceFactory getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        String url = !TextUtils.isEmpty(baseUrl) ? baseUrl : System.getProperty(BASE_URL_PROPERTY, "");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        apis.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T createApi(Class<T> type) {
        // Keyed by interface class, so every caller shares one instance once it is made.
        Object api = apis.get(type);
        if (api == null) {
            // Retrofit needs a base URL ending in "/", hence the slash added back. With no base
            // URL at all this is just "/", and building the service throws
            // IllegalArgumentException.
            api = new Retrofit.Builder()
                    .baseUrl(getBaseUrl() + "/")
                    .client(RxHttpUtils.getInstance().getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(type);
            apis.put(type, api);
        }
        return (T) api;
    }

    public synchronized void clearAllApi() {
        apis.clear();
    }
}
