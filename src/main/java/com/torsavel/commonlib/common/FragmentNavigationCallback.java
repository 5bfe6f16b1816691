/*
 * Handles ARouter navigation results: when the destination is a BaseFragment, it copies the
 * route's query parameters into the postcard extras and opens the fragment inside
 * FragmentParentActivity from the current activity. For the JS web route it only rewrites the
 * extras. analysisPath puts each key=value pair except url into the extras, and also rebuilds url
 * with those pairs appended as its own query.
 */
package com.torsavel.commonlib.common;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseFragment;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;

public class FragmentNavigationCallback implements NavigationCallback {
    /**
     * Passed on to FragmentParentActivity; it is false when the no-argument constructor is used.
     */
    private boolean isToolbar;

    public FragmentNavigationCallback() {

    }

    public FragmentNavigationCallback(boolean isToolbar) {
        this.isToolbar = isToolbar;
    }

    /**
     * Callback when find the destination.
     *
     * @param postcard meta
     */
    @Override
    public void onFound(Postcard postcard) {
        if (BaseFragment.class.isAssignableFrom(postcard.getDestination())) {
            analysisPath(postcard);
            FragmentParentActivity.startActivityForResult(AppManager.getAppManager().currentActivity(), postcard.getDestination(), postcard.getExtras(), isToolbar);
        } else {
            // The test is a substring match, so any path containing "/Common/Web" also has its
            // query parsed.
            if (postcard.getPath().contains(RoutePath.ROUTE_COMMON_JSWEB_PATH)) {
                analysisPath(postcard);
            }
        }
    }

    /**
     * 解析路由
     * 例如： /Common/Web?url=...&title=...
     *
     * @param postcard
     */
    private void analysisPath(Postcard postcard) {
        Uri uri = postcard.getUri();
        if (uri == null) {
            return;
        }
        String path = uri.toString();
        if (!TextUtils.isEmpty(path)) {
            // Only the text between the first and second "?" is read; anything after a second "?"
            // is dropped.
            String[] splits = path.split("[?]");
            if (splits.length > 1) {
                String param = splits[1];
                String[] params = param.split("[&]");
                String url = null;
                StringBuilder otherParam = new StringBuilder();
                for (String item : params) {
                    // Pairs that do not split into exactly two parts are skipped. For example
                    // "a=b=c" gives three parts, and "a=" gives one because trailing empty strings
                    // are removed.
                    String[] keyValue = item.split("[=]");
                    if (keyValue.length == 2) {
                        if ("url".equals(keyValue[0])) {
                            url = keyValue[1] + "?";
                        } else {
                            otherParam.append("&").append(item);
                            postcard.getExtras().putString(keyValue[0], keyValue[1]);
                        }
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    postcard.getExtras().putString("url", url + (otherParam.length() > 0 ? otherParam.substring(1) : ""));
                }
            }
        }
    }

    /**
     * Callback on lost your destination
     *
     * @param postcard meta
     */
    @Override
    public void onLost(Postcard postcard) {

    }

    /**
     * Callback when navigate success.
     *
     * @param postcard meta
     */
    @Override
    public void onArrival(Postcard postcard) {

    }

    /**
     * Callback on interrupt.
     *
     * @param postcard meta
     */
    @Override
    public void onInterrupt(Postcard postcard) {

    }
}
