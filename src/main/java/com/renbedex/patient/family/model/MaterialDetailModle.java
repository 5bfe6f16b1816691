/*
 * Issues one GET to a patient-education site path, passing the caller's untyped map as its
 * parameters, and returns the reply through the callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

import java.util.Map;

public class MaterialDetailModle extends BaseModel {
    public void requestMaterialList(Map mate, ICallBack callBack) {
        HttpHelper.getInstance().doGet("/patient-web/site/#/patientEducationDetail?id=", mate, callBack);
    }
}
