/*
 * Posts the user's type and performs two route lookups. Both lookups are built from the fixed
 * project code "FamilyDoctor" and the device OS and app version read from DeviceInfoConfig.
 * Replies reach the caller only through the callback.
 */
package com.renbedex.patient.family.model;

import android.util.ArrayMap;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.httplibrary.sign.DeviceInfoConfig;

import java.util.HashMap;
import java.util.Map;

public class WelfareModel extends BaseModel {

    /**
     * userType is the only entry of the posted map.
     */
    public void requestPostWelfare(String userType, ICallBack callBack) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userType", userType);
        HttpHelper.getInstance().doPost("/patient/api/user/type", params, callBack);
    }

    /**
     * Uses the same parameters and path as UserModel.requestRoute.
     */
    public void requestRoute(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        DeviceInfoConfig infoConfig = DeviceInfoConfig.getInstance();
        params.put("projectCode", "FamilyDoctor");
        params.put("deviceOs", infoConfig.deviceOS);
        params.put("appVersion", infoConfig.appVersion);
        HttpHelper.getInstance().doGet("/patient/api/sys/route/v1", params, callBack);
    }

    /**
     * Sends the same three parameters as requestRoute, but to /api/patient/sys/route, with the
     * other prefix and without the /v1 suffix.
     */
    public void requestCovidRoute(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        DeviceInfoConfig infoConfig = DeviceInfoConfig.getInstance();
        params.put("projectCode", "FamilyDoctor");
        params.put("deviceOs", infoConfig.deviceOS);
        params.put("appVersion", infoConfig.appVersion);
        HttpHelper.getInstance().doGet("/api/patient/sys/route", params, callBack);
    }
}
