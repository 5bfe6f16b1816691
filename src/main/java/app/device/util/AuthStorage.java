/*
 * Keeps SDK key/value strings in the private SharedPreferences file "sino_minute_sdk_sp". The auth
 * helpers pin the authorization string to the "sino_auth" key. A single shared instance is created
 * on the first getInstance call.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

public class AuthStorage {

    public static AuthStorage instance;
    public SharedPreferences preferences;

    public AuthStorage() {

        // Needs MulticriteriaSDKManager.getApplication() to return the application already,
        // otherwise the first getInstance call throws here.
        preferences = MulticriteriaSDKManager.getApplication().getSharedPreferences("sino_minute_sdk_sp", //存储的xml文件名字
                Context.MODE_PRIVATE);
    }

    //双重判断
    public static AuthStorage getInstance() {
        if (instance == null) {
            synchronized (AuthStorage.class) {
                if (instance == null) {
                    instance = new AuthStorage();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // getString right after sees the new value.
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * 鉴权信息
     *
     * @param auth
     */
    public void putAuth(String auth) {
        putString("sino_auth", auth);
    }

    public String getString(String key) {
        // A missing key yields "" rather than null, so getAuth returns "" before putAuth and after
        // removeAuth.
        String value = preferences.getString(key, "");
        return value;
    }

    public String getAuth() {
        return getString("sino_auth");
    }

    public void removeAuth() {
        remove("sino_auth");
    }

}
