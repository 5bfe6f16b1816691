// Stand-in for Huawei HMS (health kit): the outcome of the sign-in hub, as JSON.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthKitAuthResult {
    private AuthAccount authAccount;
    private Status status;

    public void setAuthAccount(AuthAccount authAccount) {
        this.authAccount = authAccount;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("statusCode", status == null ? 0 : status.getStatusCode());
        if (authAccount != null) {
            json.put("accessToken", authAccount.getAccessToken());
        }
        return json.toString();
    }
}
