/*
 * Hands out the Application stored by MulticriteriaSDKManager; it is only available after the SDK
 * has been initialised with it.
 */
package app.device;

import android.content.Context;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

/**
 * The context the protocols send their broadcasts with: the application the SDK was initialised
 * with.
 */
public class AppContextHolder {
    public static Context getContext() {
        return MulticriteriaSDKManager.getApplication();
    }
}
