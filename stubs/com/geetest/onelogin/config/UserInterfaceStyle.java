// Stand-in for Geetest OneLogin: the auth page's light or dark style.
package com.geetest.onelogin.config;

public enum UserInterfaceStyle {
    UNSPECIFIED
}
