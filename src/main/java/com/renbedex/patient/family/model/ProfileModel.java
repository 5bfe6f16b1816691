/*
 * Loads the patient profile up to the end of today and uploads step counts, both through the
 * shared HttpHelper, with replies given to the callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.torsavel.android.utilslibrary.DateUtils;
import com.torsavel.android.utilslibrary.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ProfileModel extends BaseModel {

    public void requestProfile(ICallBack callBack) {
        Map<String, String> params = new HashMap<>();
        String currentDate = DateUtils.getToday("yyyy-MM-dd");
        long todayZeroClock = TimeUtils.parse(currentDate, "yyyy-MM-dd");
        // endTime is the start of tomorrow: today's day-start timestamp plus 86,400,000 ms. The L
        // suffix keeps the product in long arithmetic.
        params.put("endTime", String.valueOf(todayZeroClock + (24 * 60 * 60 * 1000L)));
        HttpHelper.getInstance().doGet("/api/patient/user/profile", params, callBack);
    }

    /**
     * The token goes in the path. A manual upload appends ?manual=true; otherwise there is no
     * query. The cast to Object selects the doPut overload that sends the map as a body.
     */
    public void uploadSteps(String token, Map<String, Integer> postParams, boolean manual, ICallBack callback) {
        if (!manual) {
            HttpHelper.getInstance().doPut("/global-console/api/steps/" + token, (Object) postParams, callback);
        } else {
            HttpHelper.getInstance().doPut("/global-console/api/steps/" + token + "?manual=true", (Object) postParams, callback);
        }
    }

}
