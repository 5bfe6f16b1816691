/*
 * Fetches the patient's education material list with one parameterless GET, and delivers the
 * result only through the given callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class MaterialListModle extends BaseModel {
    public void requestMaterialList(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/user/education/list", callBack);
    }
}
