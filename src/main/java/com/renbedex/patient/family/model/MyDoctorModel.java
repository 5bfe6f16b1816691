/*
 * Fetches the patient's doctor list with a single parameterless GET, and delivers the response
 * through the supplied callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class MyDoctorModel extends BaseModel {

    public void requestMyDoctor(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/user/doctor/list", callBack);
    }
}
