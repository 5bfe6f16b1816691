/*
 * Configures a WebView for a single page: DOM storage and JavaScript are turned on, file access is
 * turned off, caching is disabled, zoom is locked, and a marker is appended to the user agent. It
 * then loads a fixed route under the API base URL.
 */
package com.torsavel.commonlib.util;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torsavel.android.httplibrary.factory.ApiServiceFactory;

public class WebUtils {
    public static void lodeCacheWeb(WebView mWvCache) {
        // 开启 DOM storage API 功能  
        mWvCache.getSettings().setDomStorageEnabled(true);
        mWvCache.getContext().getCacheDir().getAbsolutePath();
        mWvCache.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWvCache.getSettings().setJavaScriptEnabled(true);// 设置支持javascript

        // This overrides the earlier setAllowFileAccess(true), so file access ends up disabled.
        mWvCache.getSettings().setAllowFileAccess(false);// 禁止访问文件
        mWvCache.getSettings().setAllowFileAccessFromFileURLs(false);
        mWvCache.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes every load go to the network.
        mWvCache.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String user = mWvCache.getSettings().getUserAgentString();
        // Appends a marker to the WebView's existing user agent rather than replacing it.
        mWvCache.getSettings().setUserAgentString(user + " Torsavel");

        mWvCache.getSettings().setSupportZoom(false);  //设置不支持缩放
        mWvCache.getSettings().setBuiltInZoomControls(false); //设置不出现缩放工具
        mWvCache.getSettings().setUseWideViewPort(true);
        mWvCache.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
        mWvCache.getSettings().setDefaultFixedFontSize(100);
        //字体大小
        mWvCache.getSettings().setTextZoom(100);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps HTTPS pages from loading HTTP subresources.
            mWvCache.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The page URL is built from ApiServiceFactory's base URL, so that factory must be set up
        // before this call.
        mWvCache.loadUrl(ApiServiceFactory.getInstance().getBaseUrl() + "/patient-web/site/#/blankPage");

    }
}
