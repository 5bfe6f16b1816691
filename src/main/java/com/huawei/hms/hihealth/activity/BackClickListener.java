/*
 * Makes the web page's back icon behave like the system back button for HealthKitWebViewActivity.
 */
package com.huawei.hms.hihealth.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HealthKitWebViewActivity activity;

    BackClickListener(HealthKitWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
