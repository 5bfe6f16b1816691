// Stand-in for Huawei HMS (account): sign-in; without HMS Core no account can sign in.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.HiHealthStatusCodes;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** The action of HMS Core's sign-in page, which no app on this device answers. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";

    public Task<AuthAccount> silentSignIn() {
        return Task.forException(new ApiException(HiHealthStatusCodes.HMS_CORE_UNAVAILABLE));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
