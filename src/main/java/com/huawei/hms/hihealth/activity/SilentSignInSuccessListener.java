/*
 * Continues the hub's flow after silent sign-in answers: a null account ends the hub with status
 * 50047; otherwise the account is stored on the activity, and enableHealthAuth decides whether the
 * health check starts or the activity finishes with success.
 */
package com.huawei.hms.hihealth.activity;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.health.aabr;
import com.huawei.hms.support.account.result.AuthAccount;

class SilentSignInSuccessListener implements OnSuccessListener {
    final HealthKitAuthHubActivity activity;

    SilentSignInSuccessListener(HealthKitAuthHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AuthAccount authAccount = (AuthAccount) result;
        if (authAccount == null) {
            aabr.aabb("HealthKitAuthHub", "silentSignIn result is null");
            activity.setResult(Activity.RESULT_OK, activity.buildResultIntent(50047, activity.authAccount));
            activity.finish();
            return;
        }
        aabr.aaba("HealthKitAuthHub", "silentSignIn success");
        // Stored first because checkOrAuthorizeHealth, launchWebView and finishWithSuccess all
        // read activity.authAccount, for the web page token and for the result intent.
        activity.authAccount = authAccount;
        if (activity.enableHealthAuth) {
            activity.checkOrAuthorizeHealth();
        } else {
            activity.finishWithSuccess();
        }
    }
}
