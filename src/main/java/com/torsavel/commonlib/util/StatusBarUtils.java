/*
 * Static helpers that change the current activity window's status bar: its background colour,
 * whether its icons and text are drawn dark, or a fully transparent bar with the content laid out
 * beneath it. The transparent mode can also push one view down by the bar's height, read from the
 * platform's status_bar_height dimension, so that view is not covered. setColor, setLightStatusBar
 * and setTranslucent return at once when the activity is null.
 */
package com.torsavel.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色、文字颜色和沉浸式设置
 */
public class StatusBarUtils {

    /**
     * Marks a view whose top margin has already been moved below the status bar.
     */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /**
     * 白色状态栏、深色文字
     */
    public static void setWhiteColor(Activity activity) {
        // A white background with dark icons, so the icons stay visible against it.
        setStatusBarTextAndStatusBar(activity, Color.WHITE, true);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A colour set with setStatusBarColor shows only when the translucent flag is cleared and
        // the window is allowed to draw the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 状态栏文字颜色，dark 为 true 时深色文字
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // The light-bar flag exists only from Android 6.0 (API 23); on older versions the call
        // does nothing and the icons keep their default shade.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read and only the light-bar bit is changed, so fullscreen or
        // layout flags set elsewhere survive.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 同时设置状态栏颜色和文字颜色
     */
    public static void setStatusBarTextAndStatusBar(Activity activity, int color, boolean dark) {
        setColor(activity, color);
        setLightStatusBar(activity, dark);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content start at the top of the screen under the bar, and
        // LAYOUT_STABLE keeps the insets given to the layout from changing as system bars show or
        // hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 透明状态栏，并把 needOffsetView 下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucent(activity);
        // The tag stops a second shift when this is called again: with a 72 px bar a top margin of
        // 0 becomes 72 on the first call and stays 72 after that.
        if (needOffsetView == null || needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) != null) {
            return;
        }
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        // Only margin-based layout params can be shifted; other views are left in place but still
        // tagged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
        needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
