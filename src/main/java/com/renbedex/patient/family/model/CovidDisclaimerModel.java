package com.renbedex.patient.family.model;

import android.util.ArrayMap;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

/**
 * Model for committing evaluation action data.
 */
public class CovidDisclaimerModel extends BaseModel {

    /**
     * The token is sent under its own name as the only entry of a form-style parameter map.
     */
    public void requestPostWelfare(String evaluationToken, ICallBack callBack) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("evaluationToken", evaluationToken);
        HttpHelper.getInstance().doPost("/api/patient/evaluation/action/data/commit", params, callBack);
    }
}
