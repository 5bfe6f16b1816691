// Stand-in for Huawei HMS (account): builds the sign-in parameters.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthParamsHelper {
    private boolean accessToken;
    private List<Scope> scopes = new ArrayList<>();

    public AccountAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopes) {
        this.scopes = scopes;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(accessToken, scopes);
    }
}
