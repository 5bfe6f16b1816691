/*
 * Holds the network name, password and server URL of a Wi-Fi scale's setup, with checks on each
 * field's presence and length.
 */
package com.qn.device.out;

import android.text.TextUtils;

/**
 * Wi-Fi network and data server a Wi-Fi scale is set up with.
 */
public class QNWiFiConfig {
    private String ssid;
    private String pwd;
    private String serveUrl;

    public String getSsid() {
        return ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getServeUrl() {
        return serveUrl;
    }

    public void setServeUrl(String serveUrl) {
        this.serveUrl = serveUrl;
    }

    /**
     * A network name of 1 to 32 characters.
     */
    public boolean checkSSIDVail() {
        // Null or empty fails, and so does a 33-character name; length counts UTF-16 chars, not
        // bytes.
        return !TextUtils.isEmpty(ssid) && ssid.length() <= 32;
    }

    /**
     * A password of at most 64 characters; an open network has none.
     */
    public boolean checkPWDVail() {
        // Both null and an empty string pass, while a 65-character password fails.
        return pwd == null || pwd.length() <= 64;
    }

    /**
     * True when no data server is given, which WSP scales can't do without.
     */
    public boolean checkServerVail() {
        // A non-empty serveUrl makes this false.
        return TextUtils.isEmpty(serveUrl);
    }
}
