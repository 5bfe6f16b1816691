/*
 * Entry point that wires the SDK together: one shared manager holds a config and, after onInit,
 * the database, network client, device and central factories, storage and interaction objects.
 * onInit builds these in dependency order from the config's values. The getters then hand them
 * out, most only after an OauthManager check. oauth runs a two-step server login asynchronously,
 * reports through the caller's DfthSdkCallBack, and then fetches remote configuration on a new
 * thread. onDestory shuts down the database and the battery receiver.
 */
package com.elrinex.sdk;

import android.content.Context;

import com.elrinex.database.DfthDatabase;
import com.elrinex.database.DfthDatabaseConfig;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.database.RealLocalDatabase;
import com.elrinex.sdk.device.factory.DfthCentralFactory;
import com.elrinex.sdk.device.factory.DfthDeviceFactory;
import com.elrinex.sdk.device.factory.RealDfthCentralFactory;
import com.elrinex.sdk.device.factory.RealDfthDeviceFactory;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.interfaction.DfthInterfaction;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.OauthManager;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.elrinex.sdk.receiver.BatteryReceiver;
import com.elrinex.sdk.storage.DfthStorage;
import com.elrinex.sdk.storage.RealDfthStorage;

import io.reactivex.schedulers.Schedulers;

public class DfthSDKManager {

    private static final String mSDKVersion = "1.0.1D";
    private static DfthSDKManager mManager;
    private DfthSDKConfig mConfig;
    private DfthDeviceFactory mFactory;
    private DfthLocalDatabase mDatabase;
    private DfthStorage mStorage;
    private DfthInterfaction mInterfaction;
    private DfthCentralFactory mCentralFactory;
    /**
     * Stored by oauth so the asynchronous callbacks can report to it; a later oauth call replaces
     * it.
     */
    private DfthSdkCallBack mSdkCallBack;
    private DfthNetwork mDfthNetwork;


    private DfthSDKManager(DfthSDKConfig config) {
        mConfig = config;
    }

    public DfthSDKConfig getConfig() {
        return mConfig;
    }

    /**
     * Falls back to the default config when initWithConfig has not run first; once this creates
     * the manager, initWithConfig has no effect.
     */
    public static DfthSDKManager getManager() {
        synchronized (DfthSDKManager.class) {
            if (mManager == null) {
                mManager = new DfthSDKManager(DfthSDKConfig.getFormalConfig());
            }
        }
        return mManager;
    }

    /**
     * Takes effect only while no manager exists and config is non-null; otherwise the call is
     * ignored, so it must come before any getManager call.
     */
    public static void initWithConfig(DfthSDKConfig config) {
        synchronized (DfthSDKManager.class) {
            if (mManager == null && config != null) {
                mManager = new DfthSDKManager(config);
            }
        }
    }

    public void onInit(Context context) {
        // The whole set-up is guarded by SdkApp having no context; SdkApp.init runs first so later
        // steps such as DfthDatabase.init can read SdkApp.getContext().
        if (SdkApp.getContext() == null) {
            SdkApp.init(context);
            //注册广播
            BatteryReceiver.startReceiver(context);
            // set root path
            FileUtils.setRootPath(context.getPackageName());
            // init logger
            Logger.init(mConfig.getLogTag())
                    .enable(mConfig.isDebugEnable())
                    .logLevel(mConfig.getLogLevel())
                    .enableLogToFile(mConfig.getLog2FileLevel(), FileUtils.LOG_PATH);

            // Order matters: the database must exist before initOauthManager hands it to
            // OauthManager. initNetwork copies the client id, secret and base URL as they are at
            // this moment.
            initDatabase();
            initNetwork();
            initOauthManager();
            initDeviceFactory();
            initStorage();
            initAction();
            initCentralFactory();
        }

    }

    private void initStorage() {
        mStorage = new RealDfthStorage();
    }

    private void initDatabase() {
        DfthDatabaseConfig config = new DfthDatabaseConfig();
        config.setDbName(mConfig.getDBName()).setDbVersion(mConfig.getDBVersion());
        DfthDatabase.init(SdkApp.getContext(), config);
        // The local database is scoped by the config's client id, read once here.
        mDatabase = new RealLocalDatabase(mConfig.getClientId());
    }

    private void initOauthManager() {
        OauthManager.init(mDatabase);
    }

    private void initAction() {
        mInterfaction = new DfthInterfaction(mConfig.getInteractionListener());
    }

    private void initNetwork() {
        DfthNetwork.Builder builder = new DfthNetwork.Builder();
        builder.setClientId(mConfig.getClientId())
                .setSecret(mConfig.getAppSecret())
                .setBaseUrl(mConfig.getNetBaseUrl());
        mDfthNetwork = builder.build();
    }

    private void initDeviceFactory() {
        mFactory = new RealDfthDeviceFactory();
    }

    private void initCentralFactory() {
        mCentralFactory = new RealDfthCentralFactory();
    }

    /**
     * Always returns 0; the manager and its components stay in place.
     */
    public int onDestory() {
        DfthDatabase.terminate();
        BatteryReceiver.stopReceiver(SdkApp.getContext());
        return 0;
    }

    public DfthService getDfthService() {
        // Checks authorisation through OauthManager before handing out the service, as the factory
        // and database getters also do.
        OauthManager.assertOauth();
        return mDfthNetwork.getService();
    }

    /**
     * 获取测量设备工厂类(经过授权之后)
     *
     * @return
     * @throws DfthPermissionException
     */
    public DfthDeviceFactory getDeviceFactory() throws DfthPermissionException {
        OauthManager.assertOauth();
        return mFactory;
    }

    /**
     * 获取control工厂类(经过授权之后)
     *
     * @return
     */
    public DfthCentralFactory getCentralFactory() throws DfthPermissionException {
        // Checks factory permission first, then authorisation; both must pass before the central
        // factory is returned.
        DfthPermissionManager.assertFactoryPermission();
        OauthManager.assertOauth();
        return mCentralFactory;
    }

    /**
     * 获取数据库入口(经过授权之后)
     *
     * @return
     */
    public DfthLocalDatabase getDatabase() {
        OauthManager.assertOauth();
        return mDatabase;
    }

    /**
     * 获取存储类
     *
     * @return
     */
    public DfthStorage getStorage() {
        // Unlike the other component getters, there is no authorisation check here; the field is
        // null until onInit has run.
        return mStorage;
    }

    /**
     * 进行授权，并且做相关的初始化工作
     *
     * @param listener
     */
    public void oauth(final DfthSdkCallBack listener) {
        mSdkCallBack = listener;
        // mDfthNetwork is null until onInit, so this call, getClientId and getSecretId throw a
        // NullPointerException if used earlier.
        mDfthNetwork.getService().oauth()
                .asyncExecute(new DfthServiceCallBack<OauthResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<OauthResponse> result) {
                        // A result of 0 means the first step succeeded and carries a code, which
                        // is exchanged for an access token. Any other value goes straight to
                        // oauthUpdate, which reports failure unless OauthManager records a
                        // success.
                        if (result.mResult == 0) {
                            // 通过Code去得到AccessToken
                            String code = result.mData.getCode();
                            mDfthNetwork.getService()
                                    .getAccessToken(code)
                                    .asyncExecute(new DfthServiceCallBack<GetAccessTokenResponse>() {
                                        @Override
                                        public void onResponse(DfthServiceResult<GetAccessTokenResponse> result) {
                                            // The token response's own result code is not examined
                                            // here; oauthUpdate judges success from OauthManager
                                            // state, and config() runs afterwards in every case.
                                            oauthUpdate();
                                            // 配置本地参数
                                            config();
                                        }
                                    });
                        } else {
                            // 回调
                            oauthUpdate();
                        }
                    }
                });
    }

    private void config() {
        // Hands getConfig to DispatchUtils on a new RxJava thread rather than running it inside
        // the response callback.
        DispatchUtils.performAsnycAction(new Action(0L) {
            @Override
            protected void perform() {
                mDfthNetwork.getConfig();
            }
        }, Schedulers.newThread());
    }

    private void oauthUpdate() {
        // Example: after a success with stored oauth info carrying token T, the callback receives
        // (true, T); after a success with no oauth info it receives (true, null); otherwise
        // (false, null).
        if (!OauthManager.isOauthSuccess()) {
            mSdkCallBack.onInitResponse(false, null);
        } else {
            String accessToken = OauthManager.getOauthInfo() == null ? null :
                    OauthManager.getOauthInfo().getAccessToken();
            mSdkCallBack.onInitResponse(true, accessToken);
        }
    }

    public DfthNetwork getDfthNetwork() {
        return mDfthNetwork;
    }

    /**
     * 判断是否已经授权
     *
     * @return
     */
    public boolean isOauthSuccess() {
        return OauthManager.isOauthSuccess();
    }

    /**
     * 获取client ID
     *
     * @return
     */
    public String getClientId() {
        // Read from the network client built in onInit, not from the config, so it is the id as it
        // was at initialisation.
        return mDfthNetwork.getClientId();
    }

    /**
     * 获取client Secret
     *
     * @return
     */
    public String getSecretId() {
        return mDfthNetwork.getClientSecret();
    }

    /**
     * 获取organization ID
     *
     * @return
     */
    public String organizationId() {
        // Null when OauthManager holds no oauth info; otherwise the organisation id from that
        // info.
        return OauthManager.getOauthInfo() == null ? null : OauthManager.getOauthInfo().getOrgId();
    }

    public DfthInterfaction getInterfaction() {
        return mInterfaction;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

}
