/*
 * Opens system settings screens for the app's details, Bluetooth and location, and checks whether
 * the location and Bluetooth permissions are held. It also supplies matching explanation text and
 * a dialog. The permission check and the tip text both branch on API 31 (S), where the scan,
 * connect and advertise permissions join the older Bluetooth and location set.
 * showPermissionsDialog delegates to DialogUtils.createTwoButton and forwards the click to the
 * caller's listener.
 */
package com.torsavel.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torsavel.commonlib.R;

public class LocalPermissionUtils {


    /**
     * 跳到应用管理页面
     */
    public static void navToAppDetails(Activity mCurrentActivity) {
        // The app-details settings action, with a package URI for this app, opens its details
        // page, where the user can grant denied permissions by hand.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // NEW_TASK is added so that the settings screen starts in a task of its own; the Bluetooth
        // and location helpers below do the same.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(Uri.fromParts("package", mCurrentActivity.getPackageName(), null));
        mCurrentActivity.startActivity(localIntent);

    }


    /**
     * 打开蓝牙设置
     */
    public static void navToBlueToothSettings(Activity context) {
        Intent localIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);

    }

    /**
     * 跳转位置服务
     */
    public static void navToLocationSettings(Activity context) {
        Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }


    /**
     * 位置权限和蓝牙权限
     */
    public static boolean hasAllPermissions(Activity activity) {
        int bluetooth = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.BLUETOOTH);
        int bluetoothAdmin = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.BLUETOOTH_ADMIN);
        int coarse_Location = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int fine_Location = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // These three permissions are checked on every release, but their results are read only in
        // the API 31+ branch below.
        int blueScan = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN);
        int blueConnect = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
        int blueAdvertise = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE);
        // From API 31, all seven permissions must be granted, and any single denial returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (bluetooth == PackageManager.PERMISSION_GRANTED &&
                    bluetoothAdmin == PackageManager.PERMISSION_GRANTED &&
                    coarse_Location == PackageManager.PERMISSION_GRANTED &&
                    fine_Location == PackageManager.PERMISSION_GRANTED &&
                    blueScan == PackageManager.PERMISSION_GRANTED &&
                    blueConnect == PackageManager.PERMISSION_GRANTED &&
                    blueAdvertise == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            // Below API 31, only the four legacy Bluetooth and location permissions decide the
            // result.
            if (bluetooth == PackageManager.PERMISSION_GRANTED &&
                    bluetoothAdmin == PackageManager.PERMISSION_GRANTED &&
                    coarse_Location == PackageManager.PERMISSION_GRANTED &&
                    fine_Location == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }


    }


    /**
     * 根据系统版本获取权限文字
     */
    public static String getPermissionsTip(Activity context) {
        // Picks the tip text for the same API 31 boundary used by hasAllPermissions, so the
        // message matches the permission set that is actually checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context.getResources().getString(R.string.id_permission_tips_aboveS);
        } else {
            return context.getResources().getString(R.string.id_permission_tips_belowS);
        }
    }


    /**
     * 显示权限提示对话框
     */
    public static void showPermissionsDialog(Context activity, int id,
                                             View.OnClickListener onClickListener) {
        // The title is a fixed tips string and the message is the caller's resource id. The lambda
        // only forwards the click, so onClickListener must not be null when that button is
        // pressed.
        DialogUtils.createTwoButton(activity,
                activity.getString(R.string.id_permission_dialog_tips),
                activity.getString(id), null,
                view -> onClickListener.onClick(view));


    }

}
