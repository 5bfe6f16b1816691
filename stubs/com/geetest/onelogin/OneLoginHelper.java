// Stand-in for Geetest OneLogin: one-click login by the SIM's number, which this device cannot offer.
package com.geetest.onelogin;

import android.content.Context;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean logEnable) {
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        return this;
    }

    /**
     * Does nothing in this stub, while OneLogin's register starts fetching the carrier's number in
     * advance.
     */
    public void register(String id, int timeout) {
    }

    /**
     * Without a SIM card the carrier gives no number, so the listener hears the SDK's "no SIM"
     * result and no auth page opens.
     */
    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", "-20202");
            result.put("metadata", new JSONObject().put("error_data", "no SIM card"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The same failure goes to the listener at once, on the caller's thread, before
        // requestToken returns.
        listener.onResult(result);
    }

    /** No auth page is ever open here. */
    public void dismissAuthActivity() {
    }
}
