/*
 * Implements DfthPoint with an enable flag given at construction; the network-event and ECG-push
 * callbacks have empty bodies, so calling them returns without any effect.
 */
package com.elrinex.sdk.point;

import android.text.TextUtils;

import java.util.Map;

public class RealDfthPoint implements DfthPoint{

    /**
     * Set once in the constructor from the caller's flag and not changed afterwards.
     */
    private boolean mEnable;


    public RealDfthPoint(boolean enable,String appId, String appSecret) {
        this.mEnable = enable;
        if (mEnable) {
            if(!TextUtils.isEmpty(appId)) {
                if(!TextUtils.isEmpty(appSecret)){
                }
            }
        }
    }

    @Override
    public void addNetworkEvent(Map<String, String> kv) {

    }

    @Override
    public void addPushEcgEvent(String userId,String parametersStr, ECGPoint point) {
    }
}
