/*
 * Copies each page title the WebView reports into the activity's title bar, which starts hidden
 * and becomes visible when the first title is shown.
 */
package com.huawei.hms.hihealth.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final HealthKitWebViewActivity activity;

    TitleChromeClient(HealthKitWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title of "healthkit_vue" is skipped, so the bar keeps its previous text, or stays
        // hidden if nothing has been shown yet.
        if ("healthkit_vue".equals(title)) {
            return;
        }
        activity.titleView.setText(title);
        activity.titleView.setVisibility(View.VISIBLE);
    }
}
