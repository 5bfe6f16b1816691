/*
 * Shows the health authorization page in a WebView and turns the page's answer into the activity
 * result. onCreate builds the page URL from the "authUrl" and "at" extras and loads it only when
 * isTrustedAuthUrl accepts the host; otherwise it finishes with RESULT_FIRST_USER. The page
 * answers by calling refresh on the JavaScript object named authorizationNative, which, on the UI
 * thread, finishes with RESULT_OK for status "0" and RESULT_FIRST_USER for anything else, but only
 * while the WebView's URL still starts with authUrl. TitleChromeClient copies page titles into
 * titleView.
 */
package com.huawei.hms.hihealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.health.aabr;
import com.huawei.hms.kit.hihealth.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

public class HealthKitWebViewActivity extends Activity {
    private static final String TAG = "HealthKitWebView";

    private WebView webView;

    private String authUrl;

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aabr.aaba(TAG, "HealthKitWebView begin to create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthkit_webview);
        webView = findViewById(R.id.healthkit_webView);
        titleView = findViewById(R.id.healthkit_auth_title);
        titleView.setVisibility(View.GONE);
        ImageView imageView = findViewById(R.id.healthkit_auth_back_icon);
        imageView.setOnClickListener(new BackClickListener(this));

        // JavaScript is needed because the page reports back through the authorizationNative
        // interface; file, content and geolocation access are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.addJavascriptInterface(new AuthJsInterface(), "authorizationNative");
        webView.setWebChromeClient(new TitleChromeClient(this));

        String errMsg = "";
        String url = "";
        Locale defaultLocale = Locale.getDefault();
        // Built as language-country, e.g. "en-US" for English in the United States, and sent as
        // the lang query parameter.
        String country = defaultLocale.getLanguage() + "-" + defaultLocale.getCountry();
        try {
            Intent intent = getIntent();
            // Missing extras, an empty token or URL, or a rejected host all leave url empty, which
            // finishes below with RESULT_FIRST_USER.
            if (intent == null || !intent.hasExtra("at") || !intent.hasExtra("authUrl")) {
                errMsg = "buildHealthAuthUrl intent param is wrong";
            } else {
                aabr.aaba(TAG, "buildHealthAuthUrl get accessToken, language" + country);
                String accessToken = intent.getStringExtra("at");
                authUrl = intent.getStringExtra("authUrl");
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(authUrl)) {
                    aabr.aaba(TAG, "buildHealthAuthUrl get access token fail");
                } else if (!isTrustedAuthUrl(authUrl)) {
                    errMsg = "auth url is illegal";
                } else {
                    // For locale en-US and token "x y" this gives authUrl +
                    // "?lang=en-US&access_token=x+y"; URLEncoder turns the space into '+'.
                    url = authUrl + "?lang=" + country + "&" + "access_token=" + URLEncoder.encode(accessToken, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException ue) {
            aabr.aab(TAG, "buildHealthAuthUrl UnsupportedEncodingException");
        } catch (Exception e) {
            aabr.aab(TAG, "buildHealthAuthUrl Exception");
        }
        if (!TextUtils.isEmpty(errMsg)) {
            aabr.aabb(TAG, errMsg);
        }
        // Every path that built no URL, including the caught exceptions, ends here; the hub then
        // reports 50037.
        if (TextUtils.isEmpty(url)) {
            finishWithResult(RESULT_FIRST_USER);
        } else {
            webView.loadUrl(url);
        }
    }

    // Accepts only network URLs whose host is a subdomain of one of the allowed suffixes.
    private boolean isTrustedAuthUrl(String url) {
        // Anything that is not an http or https URL is refused before parsing.
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String host = "";
        try {
            // Each backslash and '#' becomes '/', so the host java.net.URL reports stops at the
            // first of them; if parsing still fails, host stays empty and matches no suffix.
            String newUrl = url.replaceAll("[\\\\#]", "/");
            URL urlParser = new URL(newUrl);
            host = urlParser.getHost();
        } catch (MalformedURLException ex) {
            aabr.aab(TAG, "getHostByURI error " + " MalformedURLException");
        }
        String[] suffix = {"dbankcdn.cn", "dbankcdn.com", "hwcloudtest.cn"};
        for (String s : suffix) {
            // Only the first suffix the host ends with is judged; the method returns inside this
            // branch either way.
            if (host.endsWith(s)) {
                String result;
                try {
                    result = host.substring(0, host.length() - s.length());
                } catch (IndexOutOfBoundsException ex) {
                    aabr.aab(TAG, "catch IndexOutOfBoundsException");
                    return false;
                } catch (Exception e) {
                    aabr.aab(TAG, "catch exception");
                    return false;
                }
                // For a listed suffix s, host "api." + s leaves "api." and passes; s alone leaves
                // nothing and fails; "xapi" + s has no trailing dot and fails; a '_' before the
                // suffix fails the character check.
                if (result.endsWith(".")) {
                    return result.matches("^[A-Za-z0-9.-]+$");
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Sets only a result code with no data intent, so the hub sees nothing but RESULT_OK or
     * RESULT_FIRST_USER.
     */
    private void finishWithResult(int result) {
        super.setResult(result);
        finish();
    }

    private class AuthJsInterface {
        @JavascriptInterface
        public void refresh(final String status) {
            aabr.aaba(TAG, "AuthorizationtoJs refresh is Called" + status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String webViewUrl = (webView == null) ? "" : webView.getUrl();
                    // A call made while the WebView shows a URL that does not start with authUrl
                    // is ignored, and the activity stays open.
                    if (matchesPrefix(authUrl, webViewUrl)) {
                        if ("0".equals(status)) {
                            finishWithResult(RESULT_OK);
                        } else {
                            finishWithResult(RESULT_FIRST_USER);
                        }
                    }
                }
            });
        }

        /**
         * Plain prefix test: with prefix P, P + "?lang=en-US" matches, while a shorter, empty or
         * null value does not.
         */
        private boolean matchesPrefix(String prefix, String value) {
            if (!TextUtils.isEmpty(value)) {
                if (value.length() < prefix.length()) {
                    return false;
                }
                return prefix.equals(value.substring(0, prefix.length()));
            }
            return false;
        }
    }
}
