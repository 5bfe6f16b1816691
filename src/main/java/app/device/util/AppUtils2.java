/*
 * Reads facts about the host app through the application object that
 * MulticriteriaSDKManager.getApplication() returns: its package name, the SHA-1 of its first
 * signing certificate, and string values from the manifest meta-data. getSignatureSha1 uses
 * getPackageName2 for the package lookup and passes the certificate bytes to Sha1Utils.sha1Hex.
 */
package app.device.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

public class AppUtils2 {

    public final static String TAG = "AuthUtils";
    /**
     * 获取app签名,sha1
     *
     * @return
     */
    public static String getSignatureSha1(){
        //签名sha1
        String signatureSha1 = "";
        try {
            // Only signatures[0] is hashed. The result is 40 uppercase hex characters with no
            // separators, two for each of the 20 digest bytes. If the package is not found, the
            // value stays "" and that is what gets logged and returned.
            PackageInfo info = MulticriteriaSDKManager.getApplication().getPackageManager().getPackageInfo(
                    getPackageName2(), PackageManager.GET_SIGNATURES);
            signatureSha1 = Sha1Utils.sha1Hex(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "signatureSha1 --------->>>>> "+signatureSha1);
        return signatureSha1;
    }


    /**
     * 获取app 包名
     */
    public static String getPackageName2(){
        return MulticriteriaSDKManager.getApplication().getPackageName();
    }
    /**
     * 获取 meta-data 中的内容
     * @param name
     * @return
     */
    public static String getMetaData(String name ){
        try {
            // Gives two different empty results: "" when the meta-data bundle exists but has no
            // string under that name, and null when the app has no meta-data bundle or the lookup
            // throws.
            ApplicationInfo appInfo = MulticriteriaSDKManager.getApplication().getPackageManager()
                    .getApplicationInfo(MulticriteriaSDKManager.getApplication().
                            getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null){
                return appInfo.metaData.getString(name,"");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       return null;
    }
}
