/*
 * Falls back to the interactive sign-in screen when silent sign-in fails, without looking at the
 * exception.
 */
package com.huawei.hms.hihealth.activity;

import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.health.aabr;
import com.huawei.hms.support.account.service.AccountAuthService;

class SilentSignInFailureListener implements OnFailureListener {
    final AccountAuthService authService;

    final HealthKitAuthHubActivity activity;

    SilentSignInFailureListener(HealthKitAuthHubActivity activity, AccountAuthService authService) {
        this.activity = activity;
        this.authService = authService;
    }

    @Override
    public void onFailure(Exception e) {
        aabr.aaba("HealthKitAuthHub", "silentSignIn failure on exception");
        Intent signInIntent = authService.getSignInIntent();
        // 1002 equals the hub's ACCOUNTS_REQUEST_CODE, so the result lands in the sign-in branch
        // of onActivityResult.
        activity.startActivityForResult(signInIntent, 1002);
    }
}
