/*
 * Makes two parameterless GETs on the patient service endpoints, one for current service and one
 * for service time history. Both deliver their replies only through the callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class MyServiceModel extends BaseModel {

    public void requestMyDoctor(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/patient/api/service", callBack);
    }

    public void requestServiceHistory(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/patient/api/service/time", callBack);
    }
}
