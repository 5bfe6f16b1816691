/*
 * Stores the URL returned by getAuthUrl on the hub activity and then releases the latch, so a
 * launchWebView waiting on it can read the value.
 */
package com.huawei.hms.hihealth.activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.health.aabr;

class AuthUrlSuccessListener implements OnSuccessListener {
    final HealthKitAuthHubActivity activity;

    AuthUrlSuccessListener(HealthKitAuthHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String responseUrl = (String) result;
        aabr.aaba("HealthKitAuthHub", "get auth url success");
        // Written before countDown, so a thread the latch releases sees the new URL.
        activity.authUrl = responseUrl;
        activity.authUrlLatch.countDown();
    }
}
