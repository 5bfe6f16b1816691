/*
 * Assembles one configured HTTP stack for the SDK. The nested Builder collects the base URL, OAuth
 * paths, client credentials and three feature flags, copies them onto a fresh instance, and only
 * then calls init. init turns the flags into OkHttp interceptors and builds the Retrofit instance
 * and the service. The interceptors and the service each receive the owning instance, so they can
 * read its credentials, flags and user ID. getConfig uses the mIsRequest flag, kept across calls,
 * to stop a second config fetch from starting while one is running, and writes fetched entries to
 * DfthConfigReadAndSave.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.config.DfthConfigReadAndSave;
import com.elrinex.sdk.network.interceptor.AuthenticationInterceptor;
import com.elrinex.sdk.network.interceptor.CommonParamsInterceptor;
import com.elrinex.sdk.network.interceptor.HttpsInterceptor;
import com.elrinex.sdk.network.interceptor.LoggerInterceptor;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DfthNetwork {
    private String mBaseUrl;
    
    private String mAuthUrl;
    private String mAccessTokenUrl;
    private String mClientId;
    private String mClientSecret;
    
    private boolean mIsAutoCheck;
    private boolean mIsAutoAddClientId;
    private boolean mIsAutoAddAccessToken;
    
    private DfthService mService;
    private OkHttpClient mHttpClient;
    private Retrofit     mRetrofit;
    
    private String mUserId;
    
    /**
     * True only while getConfig is fetching; during that time any other getConfig call returns
     * false at once instead of fetching again.
     */
    private boolean mIsRequest = false;
    
    /**
     * Holds the settings before any network objects exist. Fields that are never set keep the
     * defaults shown, except the base URL, which has no default and must be supplied before build.
     */
    public static class Builder {
        private String  mBaseUrl;
        private String  mAuthUrl = "oauth/authorize";
        private String  mAccessTokenUrl = "oauth/accessToken";
        private String  mClientId = "YOUR_CLIENT_ID";
        private String  mClientSecret = "YOUR_CLIENT_SECRET";
        private boolean mIsAutoCheck = true;
        private boolean mIsAutoAddClientId = true;
        private boolean mIsAutoAddAccessToken = true;
    
        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }
    
        public Builder setAuthUrl(String getAuthUrl) {
            this.mAuthUrl = getAuthUrl;
            return this;
        }
        public Builder setAccessToken(String accessTokenUrl) {
            this.mAccessTokenUrl = accessTokenUrl;
            return this;
        }
    
        public Builder setClientId(String clientId) {
            this.mClientId = clientId;
            return this;
        }
    
        public Builder setSecret(String secret) {
            this.mClientSecret = secret;
            return this;
        }
    
        public Builder openAuthCheck(boolean enable) {
            this.mIsAutoCheck = enable;
            return this;
        }
    
        public Builder openAddAccessToken(boolean enable) {
            this.mIsAutoAddAccessToken = enable;
            return this;
        }
    
        public Builder openAddClient(boolean enable) {
            this.mIsAutoAddClientId = enable;
            return this;
        }
        
        /**
         * 构建 DfthNetwork 实例
         *
         * @return DfthNetwork
         */
        public DfthNetwork build() {
            // Every setter runs before init, because init reads the base URL and the three flags
            // to decide which interceptors to install. Changing them later through the public
            // setters does not rebuild the client.
            DfthNetwork request = new DfthNetwork();
            request.setAccessTokenUrl(mAccessTokenUrl);
            request.setAuthUrl(mAuthUrl);
            request.setClientId(mClientId);
            request.setBaseUrl(mBaseUrl);
            request.setClientSecret(mClientSecret);
            request.setIsAutoAddAccessToken(mIsAutoAddAccessToken);
            request.setIsAutoAddClientId(mIsAutoAddClientId);
            request.setIsAutoCheck(mIsAutoCheck);
            request.init();
            return request;
        }
    }
    
    /**
     * Private, so instances come only from Builder.build, which always runs init before returning.
     */
    private DfthNetwork() {
    }
    
    private void init() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Converters are tried in the order added: String, primitives and their boxed types go
        // through the scalars converter, and everything else, such as body objects and lists,
        // falls through to Gson.
        builder.baseUrl(mBaseUrl)
               .addConverterFactory(ScalarsConverterFactory.create())
               .addConverterFactory(GsonConverterFactory.create())
               .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        
        // OkHttp runs application interceptors in the order added, so the HTTPS interceptor always
        // sees the request first. The enabled optional ones follow in a fixed order:
        // authentication check, common params, then logger.
        httpBuilder.addInterceptor(new HttpsInterceptor(this));
        if (mIsAutoCheck) {
            httpBuilder.addInterceptor(new AuthenticationInterceptor(this));
        }
        
        if (mIsAutoAddClientId) {
            httpBuilder.addInterceptor(new CommonParamsInterceptor(this));
        }
        
        if (mIsAutoAddAccessToken) {
            httpBuilder.addInterceptor(new LoggerInterceptor(this));
        }
        //设置超时
        httpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        httpBuilder.readTimeout(30, TimeUnit.SECONDS);
        // 错误重连
        httpBuilder.retryOnConnectionFailure(true);
        mHttpClient = httpBuilder.build();
        builder.client(mHttpClient);
        mRetrofit = builder.build();
        // Created last because the service is handed this instance, whose getRetrofit returns null
        // until mRetrofit is assigned on the line above.
        mService = new RealDfthService(this);
    }
    
    public String getBaseUrl() {
        return mBaseUrl;
    }
    
    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }
    
    public String getAuthUrl() {
        return mAuthUrl;
    }
    
    public void setAuthUrl(String authUrl) {
        this.mAuthUrl = authUrl;
    }
    
    public String getAccessTokenUrl() {
        return mAccessTokenUrl;
    }
    
    public void setAccessTokenUrl(String accessTokenUrl) {
        this.mAccessTokenUrl = accessTokenUrl;
    }
    
    public String getClientId() {
        return mClientId;
    }
    
    public void setClientId(String clientId) {
        this.mClientId = clientId;
    }
    
    public String getClientSecret() {
        return mClientSecret;
    }
    
    public void setClientSecret(String clientSecret) {
        this.mClientSecret = clientSecret;
    }
    
    public boolean isAutoCheck() {
        return mIsAutoCheck;
    }
    
    public void setIsAutoCheck(boolean autoCheck) {
        mIsAutoCheck = autoCheck;
    }
    
    public boolean isAutoAddAccessToken() {
        return mIsAutoAddAccessToken;
    }
    
    public void setIsAutoAddAccessToken(boolean autoAddAccessToken) {
        mIsAutoAddAccessToken = autoAddAccessToken;
    }
    
    public boolean isAutoAddClientId() {
        return mIsAutoAddClientId;
    }
    
    public void setIsAutoAddClientId(boolean autoAddClientId) {
        mIsAutoAddClientId = autoAddClientId;
    }
    
    public DfthService getService() {
        return mService;
    }
    
    public Retrofit getRetrofit() {
        return mRetrofit;
    }
    
    public String getUserId() {
        return mUserId;
    }
    
    public void setUserId(String userId) {
        this.mUserId = userId;
    }
    public void setRequest(boolean request) {
        mIsRequest = false;
    }
    /**
     * Returns true when the stored config is already up to date or was just fetched and saved.
     * Returns false when a fetch is already underway or the server reply is unusable.
     */
    public boolean getConfig() {
        if (mIsRequest) {
            return false;
        }
        // An up-to-date local config short-circuits the call: no request is sent and the
        // in-progress flag is left untouched.
        if (DfthConfigReadAndSave.isUpdated()) {
            return true;
        }
        mIsRequest = true;
        DfthServiceResult<List<DfthConfigResponse>> listDfthServiceResult = mService.getConfig().syncExecute();
        // A reply counts as usable only with result code 0 and at least one entry. For example,
        // code 0 with an empty list, or any nonzero code, skips the save and returns false.
        if (listDfthServiceResult.mResult == 0 && listDfthServiceResult.mData != null && listDfthServiceResult.mData.size() > 0) {
            List<DfthConfigResponse> responses = listDfthServiceResult.mData;
            for (DfthConfigResponse respons : responses) {
                // Each entry's data, code and save time are handed to the store one by one, in
                // list order.
                DfthConfigReadAndSave.updateConfig(respons.datas, respons.datasCode, respons.saveTime);
            }
            mIsRequest = false;
            return true;
        }
        mIsRequest = false;
        return false;
    }
}
