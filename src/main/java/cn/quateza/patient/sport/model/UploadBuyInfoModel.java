/*
 * Sends a purchase intention with contact, country and optional insurance details, and fetches the
 * country list. Both go through the shared HttpHelper, with replies on the caller's ICallBack.
 */
package cn.quateza.patient.sport.model;

import android.text.TextUtils;

import com.torsavel.android.commonlibrary.base.BaseModel;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.httplibrary.proxy.ICallBack;

import java.util.HashMap;
import java.util.Map;

public class UploadBuyInfoModel extends BaseModel {
    /**
     * 提交购买意向信息
     */
    public void requestPostBuyInfo(String country, String location, String address, String first, String primaryInsuranceCode, String second, String secondaryInsuranceCode, ICallBack callBack) {
        // The location argument is stored under contact. contact and country are always put, even
        // when null or empty. Address and each insurance name and code are added only when
        // non-empty, so a name can be sent without its code.
        Map<String, String> params = new HashMap<>();
        params.put("contact", location);
        params.put("country", country);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(first)) {
            params.put("primaryInsuranceName", first);
        }
        if (!TextUtils.isEmpty(second)) {
            params.put("secondaryInsuranceName", second);
        }
        if (!TextUtils.isEmpty(primaryInsuranceCode)) {
            params.put("primaryInsuranceCode", primaryInsuranceCode);
        }
        if (!TextUtils.isEmpty(secondaryInsuranceCode)) {
            params.put("secondaryInsuranceCode", secondaryInsuranceCode);
        }
        HttpHelper.getInstance().doPost("/api/patient/buy/add/intention", params, callBack);
    }

    public void requestGetCountry(ICallBack callBack) {
        // Passes null in place of a parameter map.
        HttpHelper.getInstance().doGet("/api/patient/buy/country", null,callBack);
    }


}
