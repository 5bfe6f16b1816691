/*
 * Lazily created singleton that collects a debug flag, an app id and a config path through chained
 * setters. init passes these to the Yolanda scale SDK. The setters must be called before init,
 * because values set later are not passed on.
 */
package com.torsavel.blelib;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.out.QNBleApi;
import com.torsavel.blelib.utils.BleLog;

public class InitSDK {

    private boolean idDebug;
    private String yolandaAppid;
    private String configPath;

    private static InitSDK instance;

    private InitSDK() {
    }


    public static InitSDK getInstance() {
        // Both the null check and the creation run under the class lock, so concurrent first calls
        // create a single instance.
        synchronized (InitSDK.class) {
            if (instance == null) {
                instance = new InitSDK();
            }
        }
        return instance;
    }

    public InitSDK setYolandaAppId(String yolandaAppId) {
        this.yolandaAppid = yolandaAppId;
        // Returns the shared instance, which is the same object as this, so calls can be chained.
        return instance;
    }

    public InitSDK setYolandaConfigPath(String configPath) {
        this.configPath = configPath;
        return instance;
    }

    public InitSDK setDebug(boolean debug) {
        idDebug = debug;
        return instance;
    }

    public void init(Context context) {
        //1.Yolanda体脂秤
        QNLogUtils.setLogEnable(idDebug);
        //初始化完成后回调
        QNBleApi.getInstance(context).initSdk(yolandaAppid, configPath, new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                BleLog.printLog_d("初始化文件" + msg);
            }
        });

    }

}
