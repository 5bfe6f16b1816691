/*
 * Handles failure of the auth URL request by releasing the latch launchWebView waits on and, when
 * health authorization was requested, ending the hub with status 50037.
 */
package com.huawei.hms.hihealth.activity;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.health.aabr;

class AuthUrlFailureListener implements OnFailureListener {
    final HealthKitAuthHubActivity activity;

    AuthUrlFailureListener(HealthKitAuthHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        aabr.aabb("HealthKitAuthHub", "can not get auth url");
        // Counting down on failure lets a waiting launchWebView resume at once; authUrl stays
        // unset, so it then ends with 50037.
        activity.authUrlLatch.countDown();
        if (activity.enableHealthAuth) {
            activity.setResult(Activity.RESULT_OK, activity.buildResultIntent(50037, activity.authAccount));
            activity.finish();
        }
    }
}
