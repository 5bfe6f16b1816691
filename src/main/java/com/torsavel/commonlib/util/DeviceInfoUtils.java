/*
 * Reads device and app facts: heap size, free RAM, and internal and external storage as formatted
 * size strings, plus raw Build identity fields. isTablet combines those Build fields with a list
 * of excluded model codes and the screen-size class from the Activity configuration.
 * initActivityOrientation uses that result to lock landscape or portrait. setFps drives an
 * on-screen frame-rate readout from Choreographer callbacks and keeps its frame count and window
 * start in static fields shared by every call. The external storage queries return the string "-1"
 * instead of a size when external storage is not mounted.
 */
package com.torsavel.commonlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Choreographer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavel.android.utilslibrary.SPUtils;

import java.io.File;

/**
 * 获取设备信息工具类
 */
public class DeviceInfoUtils {

    // 不按平板处理的机器型号
    public static final String SPECIAL_DEVICE_MODEL_OPPO_FIND_N3 = "PHN110";
    /**
     * This code and the three after it, like the one above, are compared in isTablet as
     * case-insensitive substrings of Build.MODEL and Build.PRODUCT; any hit makes isTablet return
     * false.
     */
    public static final String SPECIAL_DEVICE_MODEL_VIVO_X_FOLD2 = "V2266A";
    public static final String SPECIAL_DEVICE_MODEL_HONOR_V_PURSE = "VCA-AN00";
    public static final String SPECIAL_DEVICE_MODEL_HONOR_MAGIC_VS2 = "VER-AN00";
    public static final String SPECIAL_DEVICE_MODEL_HONOR_MAGIC_KOB = "KOB-W09";
    public static final String SPECIAL_DEVICE_MODEL_XIAOMI_MIX_FOLD3 = "2308CPXD0C";
    /**
     * This value is compared against Build.MANUFACTURER, not the model, so every device whose
     * manufacturer string contains it, in any letter case, is treated as not a tablet.
     */
    public static final String SPECIAL_DEVICE_BAND = "Xiaomi";

    /**
     * 获取app内存
     */
    public static float getAppMemory(Activity activity) {
        float memory = 0;
        try {
            // Runtime.totalMemory is the heap currently reserved by this process, not the device
            // total; dividing by 1024*1024 gives MiB, e.g. 33554432 bytes becomes 32.0.
            memory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memory;
    }


    /**
     * 获取可用内存
     */
    public static String getAvailMemory(Context context) {
        // Stays empty if the service lookup or the formatting throws, so callers get "" rather
        // than an exception.
        String availMemory = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is a byte count; Formatter turns it into a localized human-readable size
            // string.
            availMemory = Formatter.formatFileSize(context, mi.availMem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availMemory;
    }

    /**
     * 判断外部存可用
     */
    public static boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts as available, so read-only mounts and absent media make every
        // external query below return "-1".
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Length of each sampling window in milliseconds; the readout text refreshes only after a
     * window has passed.
     */
    private static final long MONITOR_INTERVAL = 160L; // 采集间隔
    private static final long MONITOR_INTERVAL_NANOS = MONITOR_INTERVAL * 1000L * 1000L;
    /**
     * Frames counted in the current window, and the frame time in nanoseconds at which the window
     * started, where 0 means no window is open. Both are static, so every setFps call shares them.
     */
    private static int mFrameCount;
    private static long mStartFrameTIme;

    /**
     * 显示fps,仅限线下环境，线上不显示
     */
    public static void setFps(LinearLayout layout, final TextView textView) {
        String sysStageFlagTest = SPUtils.get("sys_stage_flag", "");
        // Without a layout there is nothing to show or hide, so no frame callback is registered
        // either.
        if (layout == null) {
            return;
        }
        // The readout shows only when the stored stage flag is exactly "UAT"; a missing or any
        // other value hides the layout and skips sampling.
        if (TextUtils.isEmpty(sysStageFlagTest) || !"UAT".equals(sysStageFlagTest)) {
            layout.setVisibility(View.GONE);
            return;
        }
        // Choreographer needs API 16; on older releases the method returns before changing the
        // layout's visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        Choreographer choreographer = Choreographer.getInstance();
        choreographer.postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // A zero start means the previous window has just closed, so this frame opens a
                // new window.
                if (mStartFrameTIme == 0) {
                    mStartFrameTIme = frameTimeNanos;
                }
                // Elapsed time of the window in milliseconds, converted from the nanosecond frame
                // times.
                final float intervalTime = (frameTimeNanos - mStartFrameTIme) / 1000000.0f;
                if (intervalTime > MONITOR_INTERVAL) {
                    // Frames per second equals frames counted * 1000 / elapsed ms; e.g. 10 frames
                    // over 166.7 ms gives about 60.0. The frame that closes the window is not
                    // added to the count.
                    double fps = ((1000.0 * mFrameCount) / intervalTime);
                    if (textView != null) {
                        textView.setText("screen fps: " + fps);
                    }
                    // Both values are reset so that the next frame opens a fresh window.
                    mFrameCount = 0;
                    mStartFrameTIme = 0;
                } else {
                    ++mFrameCount;
                }
                // A frame callback fires only once, so it re-posts itself to keep sampling every
                // frame, and nothing here ever stops it.
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }

    /**
     * 获取系统内存，不分内部还是外部
     */
    public static String getAvailableInternalMemorySize(Context context) {
        // Free space on the data partition is block size * available blocks, e.g. 4096 * 1000000 =
        // 4096000000 bytes before formatting. Both values are held in long, so the product is
        // computed in 64 bits.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // noinspection deprecation
        long blockSize = stat.getBlockSize();
        // noinspection deprecation
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * 获取系统内存，不分内部还是外部
     */
    public static String getTotalInternalMemorySize(Context context) {
        // Same calculation as the free-space query, but using the total block count, which gives
        // the partition's capacity.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // noinspection deprecation
        long blockSize = stat.getBlockSize();
        // noinspection deprecation
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);

    }

    /**
     * 获取可用的外存
     */
    public static String getAvailableExternalMemorySize(Context context) {
        // When external storage is not mounted, the string "-1" comes back instead of a formatted
        // size, so callers must check for it before displaying.
        if (isExternalStorageAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getAbsolutePath());
            // noinspection deprecation
            long blockSize = stat.getBlockSize();
            // noinspection deprecation
            long availableBlocks = stat.getAvailableBlocks();
            return Formatter.formatFileSize(context, blockSize * availableBlocks);
        } else {
            return "-1";
        }
    }

    /**
     * 获取外存总大小
     */
    public static String getTotalExternalMemorySize(Context context) {
        // Mirrors getAvailableExternalMemorySize but multiplies by the total block count, and it
        // has the same "-1" result when nothing is mounted.
        if (isExternalStorageAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getAbsolutePath());
            // noinspection deprecation
            long blockSize = stat.getBlockSize();
            // noinspection deprecation
            long totalBlocks = stat.getBlockCount();
            return Formatter.formatFileSize(context, blockSize * totalBlocks);
        } else {
            return "-1";
        }
    }


    /**
     * Thin accessors over Build constants; isTablet reads the manufacturer, model and product
     * through them.
     */
    public static String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getDeviceProduct() {
        return android.os.Build.PRODUCT;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    public static String getDeviceDevice() {
        return Build.DEVICE;
    }

    public static String getDeviceFubgerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 是否是平板
     * true 是  false 不是
     */
    public static boolean isTablet(Activity context) {
        // Order matters here: the manufacturer, model and product checks can each return false
        // early, and only a device that passes all three is judged by screen size.
        String device_manufacturer = getDeviceManufacturer();
        String device_module = getDeviceModel();
        String device_product = getDeviceProduct();
        String device_brand = getDeviceBrand();
        String device_device = getDeviceDevice();

        // This is a substring test, so manufacturer strings that merely contain the value also
        // match.
        if (!TextUtils.isEmpty(device_manufacturer) && device_manufacturer.toLowerCase().contains(SPECIAL_DEVICE_BAND.toLowerCase())) {
            return false;
        }
        if (!TextUtils.isEmpty(device_module) &&
                (device_module.toLowerCase().contains(SPECIAL_DEVICE_MODEL_OPPO_FIND_N3.toLowerCase()) ||
                        device_module.toLowerCase().contains(SPECIAL_DEVICE_MODEL_VIVO_X_FOLD2.toLowerCase()) ||
                        device_module.toLowerCase().contains(SPECIAL_DEVICE_MODEL_HONOR_V_PURSE.toLowerCase()) ||
                        device_module.toLowerCase().contains(SPECIAL_DEVICE_MODEL_HONOR_MAGIC_VS2.toLowerCase()) ||
                        device_module.toLowerCase().contains(SPECIAL_DEVICE_MODEL_HONOR_MAGIC_KOB.toLowerCase()))
        ) {
            return false;
        }

        if (!TextUtils.isEmpty(device_product) &&
                (device_product.toLowerCase().contains(SPECIAL_DEVICE_MODEL_OPPO_FIND_N3.toLowerCase()) ||
                        device_product.toLowerCase().contains(SPECIAL_DEVICE_MODEL_VIVO_X_FOLD2.toLowerCase()) ||
                        device_product.toLowerCase().contains(SPECIAL_DEVICE_MODEL_HONOR_V_PURSE.toLowerCase()) ||
                        device_product.toLowerCase().contains(SPECIAL_DEVICE_MODEL_HONOR_MAGIC_VS2.toLowerCase()) ||
                        device_product.toLowerCase().contains(SPECIAL_DEVICE_MODEL_HONOR_MAGIC_KOB.toLowerCase()))) {
            return false;
        }

        // SCREENLAYOUT_SIZE_MASK isolates the size class. LARGE and XLARGE count as a tablet;
        // SMALL, NORMAL and UNDEFINED do not.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置Activity的方向
     */
    public static void initActivityOrientation(Activity activity) {
        // Tablets are locked to landscape and every other device to portrait; the request applies
        // only to this Activity.
        if (DeviceInfoUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
