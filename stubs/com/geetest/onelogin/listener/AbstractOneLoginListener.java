// Stand-in for Geetest OneLogin: hears the steps of a one-click login.
package com.geetest.onelogin.listener;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);

    public void onPrivacyClick(String name, String url) {
    }

    public void onRequestTokenSecurityPhone(String securityPhone) {
    }

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onLoginLoading() {
    }
}
