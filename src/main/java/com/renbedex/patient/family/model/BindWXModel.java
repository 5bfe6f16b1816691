/*
 * Binds or unbinds the patient's WeChat account with two POST calls through the shared HttpHelper.
 * Binding sends the given entity as the request body; unbinding sends no body. Results reach the
 * caller only through the callback.
 */
package com.renbedex.patient.family.model;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;
import com.renbedex.patient.family.entity.profile.WXBindEntity;

public class BindWXModel extends BaseModel {

    public void requestBindWX(WXBindEntity wxBindEntity, ICallBack callBack) {
        HttpHelper.getInstance().doPost("/api/patient/wechat/bind", wxBindEntity, callBack);
    }

    public void requestUnBindWX(ICallBack callBack) {
        HttpHelper.getInstance().doPost("/api/patient/wechat/bind/remove", callBack);
    }
}
