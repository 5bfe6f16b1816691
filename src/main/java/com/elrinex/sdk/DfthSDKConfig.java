/*
 * Holds the SDK's settings in one shared instance: storage root, logger tag and levels, database
 * name and version, client credentials, server type, listener and point flags. The first call to
 * either static factory creates that instance under the class lock. Every later call to either
 * factory returns the same object and ignores any arguments. The chainable setters change that
 * shared object in place, so values must be set before the manager reads them in onInit.
 */
package com.elrinex.sdk;

import android.content.Context;
import android.os.Environment;

import com.elrinex.sdk.Others.Utils.Logger.LogLevel;
import com.elrinex.sdk.listener.InteractionListener;

public class DfthSDKConfig {
    /**
     * Every default name (root folder, log tag, database name) is derived from the manager's fully
     * qualified class name.
     */
    private static final String SDK_NAME = DfthSDKManager.class.getName();
    public static final String BASE_URL_PROPERTY = "elrinex.baseUrl";
    /**
     * Created by whichever of getFormalConfig or getConfig runs first, and never replaced
     * afterwards.
     */
    private static DfthSDKConfig mConfig = null;
    private String mAppSecret;
    private String mClientId;
    private int mServer;
    private String rootPath;
    private String logTag;
    private boolean debugEnable;
    private LogLevel logLevel;
    private int log2FileLevel;
    private String DBName;
    private int DBVersion;
    private String netBaseUrl;
    private InteractionListener mInteractionListener;

    private boolean point;
    private String pointAppId;
    private String pointChannelId;

    private DfthSDKConfig() {
        // The default root is the external storage directory with the SDK name appended as a
        // subfolder.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SDK_NAME;
        logTag = SDK_NAME;
        debugEnable = true;
        logLevel = LogLevel.FULL;
        log2FileLevel = 6;
        DBName = SDK_NAME;
        DBVersion = 1;
        netBaseUrl = "http://apitest.vendor.example ";
    }

    /**
     * @param rootPath      本地存储文件及数据库的主目录
     * @param logTag        logger标签
     * @param logLevel      控制输出到控制台的log日志
     * @param log2FileLevel 控制log日志输出到文件，并写入日志文件中
     * @param DBName        数据库名称
     * @param DBVersion     数据库版本号
     */
    private DfthSDKConfig(Context context, String rootPath, String logTag, LogLevel logLevel,
                          int log2FileLevel, String DBName, int DBVersion, String netBaseUrl) {
        // Defaults are filled in first so that each null string argument below falls back to them;
        // a non-null argument overrides its default.
        this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SDK_NAME;
        this.logTag = SDK_NAME;
        debugEnable = true;
        this.logLevel = LogLevel.FULL;
        this.log2FileLevel = 6;
        this.DBName = SDK_NAME;
        this.DBVersion = 1;
        this.netBaseUrl = "http://apitest.vendor.example ";

        if (rootPath != null)
            this.rootPath = rootPath;
        if (logTag != null)
            this.logTag = logTag;

        // Unlike the string arguments, logLevel and the two integers are taken as given, so a null
        // logLevel is stored as null rather than keeping the FULL default.
        this.logLevel = logLevel;
        this.log2FileLevel = log2FileLevel;

        if (DBName != null) {
            this.DBName = DBName;
        }
        this.DBVersion = DBVersion;
        if (netBaseUrl != null)
            this.netBaseUrl = netBaseUrl;
    }

    /**
     * Builds the instance with defaults only when none exists yet; otherwise returns the existing
     * one, whatever factory created it.
     */
    static public DfthSDKConfig getFormalConfig() {
        synchronized (DfthSDKConfig.class) {
            if (mConfig == null) {
                mConfig = new DfthSDKConfig();
            }
        }
        return mConfig;
    }

    /**
     * Arguments are used only when no instance exists; if getFormalConfig or an earlier getConfig
     * already created one, that instance is returned unchanged and these values are dropped.
     */
    static public DfthSDKConfig getConfig(Context context, String rootPath, String logTag, LogLevel logLevel,
                                          int log2FileLevel, String DBName, int DBVersion, String netBaseUrl) {
        synchronized (DfthSDKConfig.class) {
            if (mConfig == null) {
                mConfig = new DfthSDKConfig(context, rootPath, logTag, logLevel, log2FileLevel, DBName, DBVersion, netBaseUrl);
            }
        }

        return mConfig;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getLogTag() {
        return logTag;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getLog2FileLevel() {
        return log2FileLevel;
    }

    public String getDBName() {
        return DBName;
    }

    public int getDBVersion() {
        return DBVersion;
    }

    public void setDBVersion(int DBVersion) {
        this.DBVersion = DBVersion;
    }

    /**
     * The SDK's server is a setting, the system property "elrinex.baseUrl"; without it requests go
     * to this machine. The address set on the config is kept but not called.
     */
    public String getNetBaseUrl() {
        // The property is read on each call, so it must be set before the manager's onInit for the
        // network client to use it.
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1/");
    }

    public DfthSDKConfig setbaseUrl(String mBaseUrl) {
        this.netBaseUrl = mBaseUrl;
        return this;
    }

    /**
     * Read by the manager when it builds the network client and local database in onInit, so it
     * must be set before that call; later changes do not reach those objects.
     */
    public DfthSDKConfig setClientId(String clientId) {
        this.mClientId = clientId;
        return this;
    }

    public DfthSDKConfig setClientSecret(String clientSecret) {
        this.mAppSecret = clientSecret;
        return this;
    }

    public DfthSDKConfig setServerType(int serverType) {
        this.mServer = serverType;
        return this;
    }

    /**
     * Replaces the root directly, without the null check the constructor applies, so passing null
     * stores null.
     */
    public DfthSDKConfig setRootPath(String rootPath) {
        this.rootPath = rootPath;
        return this;
    }

    public DfthSDKConfig setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
        return this;
    }

    public DfthSDKConfig setLogTag(String logTag) {
        this.logTag = logTag;
        return this;
    }

    public DfthSDKConfig setDBName(String dbName) {
        this.DBName = dbName;
        return this;
    }

    public DfthSDKConfig setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * Read once by the manager in onInit when it creates its interaction object, so the listener
     * must be set first.
     */
    public DfthSDKConfig setInteractionListener(InteractionListener listener) {
        this.mInteractionListener = listener;
        return this;
    }

    public DfthSDKConfig setPoint(boolean point) {
        this.point = point;
        return this;
    }

    public DfthSDKConfig setPointAppId(String pointAppId) {
        this.pointAppId = pointAppId;
        return this;
    }

    public DfthSDKConfig setPointChannelId(String pointChannelId) {
        this.pointChannelId = pointChannelId;
        return this;
    }

    public boolean isPoint() {
        return point;
    }

    public String getPointAppId() {
        return pointAppId;
    }

    public String getPointChannelId() {
        return pointChannelId;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public int getServer() {
        return mServer;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public InteractionListener getInteractionListener() {
        return mInteractionListener;
    }
}
