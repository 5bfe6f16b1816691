/*
 * Checks, asserts and requests Android runtime permissions for the SDK, reading grant state
 * through the shared context from SdkApp. Each single check compares checkSelfPermission with
 * PERMISSION_GRANTED; fine location counts as granted below API 29 and background location below
 * API 30. The assert methods taking a Context and request code collect every ungranted permission
 * of a set into an ordered array and pass it to Activity.requestPermissions, whose results reach
 * that Activity's onRequestPermissionsResult under the same request code. The two assert methods
 * without parameters instead throw DfthPermissionException carrying the missing permission string.
 * Below API 23 every assert and request method returns without acting, and verifyPermission
 * returns an empty string.
 */
package com.elrinex.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.elrinex.sdk.Others.Utils.SdkApp;

import java.util.ArrayList;
import java.util.List;

public class DfthPermissionManager {

    /**
     * Location permissions tested by the Bluetooth checks and requests below; the fine one is only
     * checked from API 29 (Q) on.
     */
    public static final String BLUETOOTH_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String BLUETOOTH_TWO_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * WRITE_PERMISSION and READ_PERMISSION are the contacts permissions; external storage is
     * STORAGE_PERMISSION.
     */
    public static final String WRITE_PERMISSION = "android.permission.WRITE_CONTACTS";
    public static final String READ_PERMISSION = "android.permission.READ_CONTACTS";
    public static final String STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String WIFI_ACCESS = "android.permission.CHANGE_WIFI_STATE";

    /**
     * Background location, checked only from API 30 on; below that checkLocationPermission reports
     * it as granted.
     */
    public static final String LOCATION_ACCESSS = "android.permission.ACCESS_BACKGROUND_LOCATION";

    public static final String WAKE_LOCK = "android.permission.WAKE_LOCK";

    public static boolean checkBluetoothPermission() {
        int permission = SdkApp.getContext().checkSelfPermission(BLUETOOTH_PERMISSION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkBluetoothFinePermission() {
        // Returning true below API 29 lets callers test fine location without their own version
        // check.
        if (!isOverAndroidQ()) return true; // not need permission
        int permission = SdkApp.getContext().checkSelfPermission(BLUETOOTH_TWO_PERMISSION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkStoragePermission() {
        int permission = SdkApp.getContext().checkSelfPermission(STORAGE_PERMISSION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkContactsPermission() {
        int permission = SdkApp.getContext().checkSelfPermission(WRITE_PERMISSION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkReadContactsPermission() {
        int permission = SdkApp.getContext().checkSelfPermission(READ_PERMISSION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkWakeLock() {
        int permission = SdkApp.getContext().checkSelfPermission(WAKE_LOCK);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkWifiPermission() {
        int permission = SdkApp.getContext().checkSelfPermission(WIFI_ACCESS);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkLocationPermission() {
        // isOverAndroidS is true from API 30, so on API 29 background location counts as granted
        // here.
        if (!isOverAndroidS()) return true; // not need permission
        int permission = SdkApp.getContext().checkSelfPermission(LOCATION_ACCESSS);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Throws only on API 23 and above, and only when external storage writing is not granted.
     */
    public static void assertFactoryPermission() throws DfthPermissionException {
        if (!isOverMarshmallow()) {
            return;
        }
        if (!(checkStoragePermission())) {
            throw new DfthPermissionException(STORAGE_PERMISSION);
        }
    }

    public static void assertBluetoothPermission() throws DfthPermissionException {
        if (!isOverMarshmallow()) {
            return;
        }
        if (!checkBluetoothPermission()) {
            throw new DfthPermissionException(BLUETOOTH_PERMISSION);
        }

        // Coarse is tested first, so when both are missing the exception names coarse; below API
        // 29 fine location is not tested at all.
        if (isOverAndroidQ() && !(checkBluetoothFinePermission())) {
            throw new DfthPermissionException(BLUETOOTH_TWO_PERMISSION);
        }
    }

    /*
    *  验证权限
    * */
    public static String verifyPermission(Context context, String permission, final int requestCode) {
        // An empty string means no message; it stays empty below API 23 and when no branch is
        // taken.
        String msg = "";

        // 6.0
        if (!isOverMarshmallow()) {
            return  msg;
        }

        // Each branch is taken if the caller asked for that permission or if it is not granted,
        // testing coarse, fine, storage, wake lock, then background location, so an earlier
        // missing permission wins: asking for STORAGE_PERMISSION while coarse location is denied
        // returns the location message. With all granted, a permission outside this list, such as
        // WIFI_ACCESS, yields an empty string. context must be an Activity whenever a branch is
        // taken, or the cast throws ClassCastException.
        if (permission.equals(BLUETOOTH_PERMISSION) || !checkBluetoothPermission()) {   // 蓝牙位置信息权限

            ((Activity) context).shouldShowRequestPermissionRationale(BLUETOOTH_PERMISSION);
            msg = "位置信息权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置信息\"权限";
        } else if (permission.equals(BLUETOOTH_TWO_PERMISSION) || !checkBluetoothFinePermission()) {   // 蓝牙位置信息权限

            ((Activity) context).shouldShowRequestPermissionRationale(BLUETOOTH_TWO_PERMISSION);
            msg = "位置信息权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置信息\"权限";
        } else if (permission.equals(STORAGE_PERMISSION) || !checkStoragePermission()) {    // 存储空间权限检查

            ((Activity) context).shouldShowRequestPermissionRationale(STORAGE_PERMISSION);
            msg = "存储空间权限没有打开，请在\"系统设置\"或授权对话框中允许\"存储空间\"权限";
        } else if (permission.equals(WAKE_LOCK) || !checkWakeLock()) {      // 屏保权限检查

            ((Activity) context).shouldShowRequestPermissionRationale(WAKE_LOCK);
            msg = "屏保权限没有打开，请在\"系统设置\"或授权对话框中允许\"屏保权限\"权限";
        } else if (permission.equals(LOCATION_ACCESSS) || !checkLocationPermission()) {      // 位置始终允许权限检查

            ((Activity) context).shouldShowRequestPermissionRationale(LOCATION_ACCESSS);
            msg = "位置始终允许权限没有打开，请在\"系统设置\"或授权对话框中允许\"位置始终允许\"权限";
        }

        return msg;
    }

    /*
     * 请求权限
     * */
    public static void requestPermission(Context context, String permission, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }

        // A context that is not an Activity makes this a silent no-op; the result for the single
        // permission arrives in the Activity's onRequestPermissionsResult under requestCode.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * 授权联系人
     */
    public static void assertContactsPermission(Context context, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        // Read is listed before write, so grant results come back in that order.
        List<String> permissions = new ArrayList<>();
        if (!checkReadContactsPermission()) {
            permissions.add(READ_PERMISSION);
        }
        if (!checkContactsPermission()) {
            permissions.add(WRITE_PERMISSION);
        }
        int size = permissions.size();
        // Copies the list into an array in insertion order, because requestPermissions takes a
        // String[].
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = permissions.get(i);
        }

        // Requests nothing when everything is already granted or when context is not an Activity.
        if (context instanceof Activity && size > 0) {
            ((Activity) context).requestPermissions(array, requestCode);
        }
    }

    public static void assertStoragePermission(Context context, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        // Example with both missing: storage first, then wake lock.
        List<String> permissions = new ArrayList<>();
        if (!checkStoragePermission()) {
            permissions.add(STORAGE_PERMISSION);
        }
        if (!checkWakeLock()) {
            permissions.add(WAKE_LOCK);
        }
        int size = permissions.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = permissions.get(i);
        }

        if (context instanceof Activity && size > 0) {
            ((Activity) context).requestPermissions(array, requestCode);
        }
    }

    public static void assertBluePermission(Context context, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        if (!checkBluetoothPermission()) {
            permissions.add(BLUETOOTH_PERMISSION);
        }

        // Keeps fine location out of the list below API 29, matching the threshold inside
        // checkBluetoothFinePermission.
        if (isOverAndroidQ() && !checkBluetoothFinePermission()) {
            permissions.add(BLUETOOTH_TWO_PERMISSION);
        }

        // Coarse and fine must already be granted when this method is called, so background
        // location needs a second call after the user grants them.
        if (isOverAndroidS() && !checkLocationPermission()
                && checkBluetoothPermission() && checkBluetoothFinePermission()) {
            permissions.add(LOCATION_ACCESSS);
        }

        // The array keeps the order of the checks above, and the grant results for this request
        // code come back in that same order. Example on API 30 with nothing granted: coarse, fine;
        // background location is asked for only once both are granted.
        int size = permissions.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = permissions.get(i);
        }

        if (context instanceof Activity && size > 0) {
            ((Activity) context).requestPermissions(array, requestCode);
        }
    }

    /**
     * Merges the storage, wake-lock and location sets into one request, with storage first.
     */
    public static void assertSdkPermission(Context context, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        if (!checkStoragePermission()) {
            permissions.add(STORAGE_PERMISSION);
        }
        if (!checkBluetoothPermission()) {
            permissions.add(BLUETOOTH_PERMISSION);

        }
        if (isOverAndroidQ() && !checkBluetoothFinePermission()) {
            permissions.add(BLUETOOTH_TWO_PERMISSION);
        }
        if (!checkWakeLock()) {
            permissions.add(WAKE_LOCK);
        }

        if (isOverAndroidS() && !checkLocationPermission()
                && checkBluetoothPermission() && checkBluetoothFinePermission()) {
            permissions.add(LOCATION_ACCESSS);
        }

        // Example on API 30 with only storage granted: coarse location, fine location, wake lock,
        // in that order; background location follows once both location permissions are granted.
        int size = permissions.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = permissions.get(i);
        }

        if (context instanceof Activity && size > 0) {
            ((Activity) context).requestPermissions(array, requestCode);
        }
    }

    /**
     * Same list as assertSdkPermission without background location, followed by read and write
     * contacts; with nothing granted on API 29 it holds six entries: storage, coarse, fine, wake
     * lock, read contacts, write contacts.
     */
    public static void assertSdkAndContactsPermission(Context context, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        if (!checkStoragePermission()) {
            permissions.add(STORAGE_PERMISSION);
        }
        if (!checkBluetoothPermission()) {
            permissions.add(BLUETOOTH_PERMISSION);

        }
        if (isOverAndroidQ() && !checkBluetoothFinePermission()) {
            permissions.add(BLUETOOTH_TWO_PERMISSION);
        }
        if (!checkWakeLock()) {
            permissions.add(WAKE_LOCK);
        }
        if (!checkReadContactsPermission()) {
            permissions.add(READ_PERMISSION);
        }
        if (!checkContactsPermission()) {
            permissions.add(WRITE_PERMISSION);
        }
        int size = permissions.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = permissions.get(i);
        }

        if (context instanceof Activity && size > 0) {
            ((Activity) context).requestPermissions(array, requestCode);
        }

    }

    /**
     * Like assertSdkAndContactsPermission but with write contacts only, no read, and WIFI_ACCESS
     * appended last; background location is never requested here.
     */
    public static void assertSdkAndContactsAndPrintPermission(Context context, final int requestCode) {
        if (!isOverMarshmallow()) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        if (!checkStoragePermission()) {
            permissions.add(STORAGE_PERMISSION);
        }
        if (!checkBluetoothPermission()) {
            permissions.add(BLUETOOTH_PERMISSION);
        }

        if (isOverAndroidQ() && !checkBluetoothFinePermission()) {
            permissions.add(BLUETOOTH_TWO_PERMISSION);
        }
        if (!checkWakeLock()) {
            permissions.add(WAKE_LOCK);
        }
        if (!checkContactsPermission()) {
            permissions.add(WRITE_PERMISSION);
        }
        if (!checkWifiPermission()) {
            permissions.add(WIFI_ACCESS);
        }
        int size = permissions.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = permissions.get(i);
        }

        if (context instanceof Activity && size > 0) {
            ((Activity) context).requestPermissions(array, requestCode);
        }
    }


    /**
     * 判断GPS是否开启，取不到定位服务时视为开启
     */
    public static boolean isGPSEnable() {
        try {
            // If the service lookup returns null, the isProviderEnabled call throws
            // NullPointerException, which the catch turns into true.
            LocationManager locationManager = (LocationManager) SdkApp.getContext().getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (NullPointerException e) {
            return true;
        }
    }

    public static void openGPSSettings() {
        // Writes the GPS provider's enabled flag into Settings.Secure through the shared context's
        // content resolver; closeGPSSettings does the same with false.
        Settings.Secure.setLocationProviderEnabled(SdkApp.getContext().getContentResolver(), LocationManager.GPS_PROVIDER, true);
    }

    public static void closeGPSSettings() {
        Settings.Secure.setLocationProviderEnabled(SdkApp.getContext().getContentResolver(), LocationManager.GPS_PROVIDER, false);
    }

    //判断android版本是否在6.0以上
    public static boolean isOverMarshmallow() {
        // Gate for every request and assert method: API 23 (M) is where runtime permissions and
        // checkSelfPermission begin.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //判断android版本是否在10.0以上
    public static boolean isOverAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    //判断android版本是否在11.0以上
    private static boolean isOverAndroidS() {
        // Private; used by checkLocationPermission and the two background-location requests, so
        // changing it moves all three together.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

}
