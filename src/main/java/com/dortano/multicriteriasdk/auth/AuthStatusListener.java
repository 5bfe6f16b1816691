/*
 * Callback that takes the AuthStatus reported when SDK authentication finishes.
 */
package com.dortano.multicriteriasdk.auth;

import com.dortano.multicriteriasdk.utils.AuthStatus;

/**
 * Told how the SDK authentication ended.
 */
public interface AuthStatusListener {
    void onAuthStatus(AuthStatus authStatus);
}
