// Stand-in for Huawei HMS (account): what a sign-in asks for.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.List;

public class AccountAuthParams {
    final boolean accessToken;
    final List<Scope> scopes;

    AccountAuthParams(boolean accessToken, List<Scope> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }
}
