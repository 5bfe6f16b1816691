/*
 * Asks the server with one parameterless GET whether the patient account is bound to WeChat, and
 * hands the reply to the callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

public class BindStatusModel extends BaseModel {

    public void requestBindStatus(ICallBack callBack) {
        HttpHelper.getInstance().doGet("/api/patient/wechat/bind/status", callBack);
    }
}
