/*
 * Builds the Retrofit request interfaces used for uploads, piece requests and ECG file downloads,
 * and reports connectivity. Each factory sets up Retrofit with scalar and Gson converters and an
 * RxJava2 call adapter, on an OkHttp client whose interceptors and timeouts depend on the kind of
 * request. Apart from generateDownloadRequest, each factory keeps its result in its own static
 * field and returns it on later calls, ignoring the host and network passed then; two of the
 * upload factories drop that cache for large sizes. As a BroadcastReceiver, it turns connectivity
 * broadcasts into an EventBus event.
 */
package com.elrinex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.interceptor.AuthenticationInterceptor;
import com.elrinex.sdk.network.interceptor.CommonParamsInterceptor;
import com.elrinex.sdk.network.interceptor.ECGFileDownloadInterceptor;
import com.elrinex.sdk.network.interceptor.GZIPInterceptor;
import com.elrinex.sdk.network.interceptor.LoggerInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkUtils extends BroadcastReceiver {

    /**
     * Cache for the three-argument generateUploadRequest; it holds whichever timeout the last
     * rebuild chose.
     */
    private static DfthNetworkRequest mOldNetwork;

    /**
     * Cache for the four-argument generateUploadRequest; nothing in this class clears it, so it
     * lives for the process.
     */
    private static DfthNetworkRequest mLongUploadNetwork;

    /**
     * Cache for generateNewUploadRequest, which is the only method that clears it.
     */
    private static DfthNetworkRequest mNetwork;

    /**
     * Cache for generatePiece; it is set once and reused, and this class gives no way to change
     * its host or timeouts afterwards.
     */
    private static DfthNetworkRequest mPieceNetwork;

    public static final int ORDER_ASC = 1;

    public static final int ORDER_DESC = 0;

    /**
     * Returns true only when an active network exists and reports itself connected; a missing
     * ConnectivityManager, no active network or any exception gives false.
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) SdkApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isConnected();
            }
        } catch (Exception e) {
            // treated as no network
        }

        return result;
    }

    public static boolean isWifi() {
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every connectivity change is forwarded as the same payload-free event, so subscribers
        // learn that something changed but not whether the network is now up; isNetworkAvailable
        // gives that.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            EventBus.getDefault().post(DfthMessageEvent.create("network_changed_event"));
        }
    }

    public static DfthNetworkRequest generateDownloadRequest(String host, ECGFileDownloadListener callback) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit tries converter factories in the order added, so scalars handles String and
        // primitive bodies and Gson takes every other type.
        builder.baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A fresh client is built on every call with no cache, because the download interceptor is
        // bound to this caller's listener. It has no authentication or common-parameter
        // interceptors.
        clientBuilder.addInterceptor(new ECGFileDownloadInterceptor(callback));
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        builder.client(clientBuilder.build());

        return builder.build().create(DfthNetworkRequest.class);
    }

    public static DfthNetworkRequest generatePiece(String host, DfthNetwork network) {
        if (mPieceNetwork != null) {
            return mPieceNetwork;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order added, so authentication runs first
        // and logging last, seeing the request after the others have changed it.
        clientBuilder.addInterceptor(new AuthenticationInterceptor(network));
        clientBuilder.addInterceptor(new CommonParamsInterceptor(network));
        clientBuilder.addInterceptor(new GZIPInterceptor(network));
        clientBuilder.addInterceptor(new LoggerInterceptor(network));
        // Every piece request uses these 10-second timeouts, with no connection retry.
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(false);
        builder.client(clientBuilder.build());
        mPieceNetwork = builder.build().create(DfthNetworkRequest.class);
        return mPieceNetwork;
    }

    /**
     * Cached after the first call; a large upload, judged from totalSize and result, rebuilds it
     * with the longer timeouts, which later uploads then reuse.
     */
    public static DfthNetworkRequest generateNewUploadRequest(
            String host,
            DfthNetwork network,
            ECGResult result,
            long totalSize) {
        // The threshold is getLeaders() * 3750. With 8 leaders it is 30000, so a totalSize of
        // 30000 or more clears the cache and gets 120-second timeouts, while 29999 reuses any
        // cached client or builds one with 500 ms timeouts. result must be non-null.
        if (totalSize >= result.getLeaders() * 250 * 5 * 3) {
            mNetwork = null;
        }
        if (mNetwork != null) {
            return mNetwork;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AuthenticationInterceptor(network));
        clientBuilder.addInterceptor(new CommonParamsInterceptor(network));
        clientBuilder.addInterceptor(new GZIPInterceptor(network));
        clientBuilder.addInterceptor(new LoggerInterceptor(network));
        if (totalSize < result.getLeaders() * 250 * 5 * 3) {
            // A client built for a small upload has 500 ms timeouts, and every later small upload
            // reuses it.
            clientBuilder.connectTimeout(500, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(500, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(500, TimeUnit.MILLISECONDS);
            clientBuilder.retryOnConnectionFailure(false);
        } else {
            clientBuilder.connectTimeout(120, TimeUnit.SECONDS);
            clientBuilder.readTimeout(120, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(120, TimeUnit.SECONDS);
            clientBuilder.retryOnConnectionFailure(false);
        }

        builder.client(clientBuilder.build());
        mNetwork = builder.build().create(DfthNetworkRequest.class);
        return mNetwork;
    }

    /**
     * Uses its own cache, separate from the three-argument overload, so its 180-second timeouts
     * are kept.
     */
    public static DfthNetworkRequest generateUploadRequest(
            String host,
            DfthNetwork network,
            ECGResult result,
            long totalSize) {
        // result and totalSize are not read, so every caller gets the same client, with the host
        // given on the first call.
        if (mLongUploadNetwork != null) {
            return mLongUploadNetwork;
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AuthenticationInterceptor(network));
        clientBuilder.addInterceptor(new CommonParamsInterceptor(network));
        // Unlike the piece and new-upload clients, this client and the three-argument overload's
        // add no GZIPInterceptor.
        clientBuilder.addInterceptor(new LoggerInterceptor(network));
        clientBuilder.connectTimeout(180, TimeUnit.SECONDS);
        clientBuilder.readTimeout(180, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(180, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(false);

        builder.client(clientBuilder.build());
        mLongUploadNetwork = builder.build().create(DfthNetworkRequest.class);
        return mLongUploadNetwork;
    }

    public static DfthNetworkRequest generateUploadRequest(
            String host,
            DfthNetwork network,
            long totalSize) {
        // large uploads (42 MiB and up) get a fresh client with a longer timeout
        if (totalSize >= 44040192) {
            mOldNetwork = null;
        }
        if (mOldNetwork != null) {
            return mOldNetwork;
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AuthenticationInterceptor(network));
        clientBuilder.addInterceptor(new CommonParamsInterceptor(network));
        clientBuilder.addInterceptor(new LoggerInterceptor(network));

        // Below 44040192 bytes a newly built client gets 30-second timeouts; a small upload after
        // a large one reuses the cached 120-second client instead.
        long time = 30;
        if (totalSize >= 44040192) {
            time = 120;
        }

        clientBuilder.connectTimeout(time, TimeUnit.SECONDS);
        clientBuilder.readTimeout(time, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(time, TimeUnit.SECONDS);
        // Retry is off on every client except the download one, so a dropped connection surfaces
        // as a failure rather than a silent resend of the upload body.
        clientBuilder.retryOnConnectionFailure(false);

        builder.client(clientBuilder.build());
        mOldNetwork = builder.build().create(DfthNetworkRequest.class);
        return mOldNetwork;
    }
}
