/*
 * Runs on the UI thread once the health-authorization check answers: it closes the waiting popup,
 * then finishes the hub with success or opens the web authorization page.
 */
package com.huawei.hms.hihealth.activity;

import android.widget.PopupWindow;

import com.huawei.hms.health.aabr;

class AuthResultRunnable implements Runnable {
    final Boolean result;

    final PopupWindow popup;

    final HealthKitAuthHubActivity activity;

    AuthResultRunnable(HealthKitAuthHubActivity activity, PopupWindow popup, Boolean result) {
        this.activity = activity;
        this.popup = popup;
        this.result = result;
    }

    @Override
    public void run() {
        popup.dismiss();
        aabr.aaba("HealthKitAuthHub", "checkOrAuthorizeHealth get result success");
        // A null result counts as false, so it also leads to the web page.
        if (Boolean.TRUE.equals(result)) {
            activity.finishWithSuccess();
        } else {
            activity.launchWebView();
        }
    }
}
