/*
 * Shows toasts through the application context held by Utils, and keeps the last toast in a static
 * field so each new one cancels the one before it. Every public entry point leads into show. show
 * uses makeText for plain text, or a centred custom view built by imgToastView when an image is
 * wanted. It reduces the duration to one of the two toast lengths and sets the gravity only when
 * the value passed is not -1.
 */
package com.torsavel.android.utilslibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one on screen.
 */
public class ToastUtils {

    /**
     * Only the most recent toast; cancelToast clears it, so a second cancel does nothing.
     */
    private static Toast toast;

    public static void showToast(String message) {
        // -1 keeps the platform's default position.
        show(message, Toast.LENGTH_SHORT, -1, false);
    }

    public static void showToast(int resId) {
        showToast(getContext().getString(resId));
    }

    /**
     * duration may be a Toast constant or a time in milliseconds; show maps it to one of the two
     * lengths.
     */
    public static void showToast(int resId, int duration, int gravity) {
        show(getContext().getString(resId), duration, gravity, false);
    }

    /**
     * A centred toast with the image set by Utils.setToastImgId above the text.
     */
    public static void showImgToast(String message) {
        show(message, Toast.LENGTH_SHORT, Gravity.CENTER, true);
    }

    public static void showImgToast(int resId) {
        showImgToast(getContext().getString(resId));
    }

    /**
     * Same look as showImgToast; there is no separate warning style.
     */
    public static void warning(String message) {
        showImgToast(message);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static Context getContext() {
        return Utils.getInstance().getContext();
    }

    private static View imgToastView(String message) {
        Context context = getContext();
        // Padding and corner radius are converted from dp so the card keeps its size across screen
        // densities.
        int padding = ViewUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(ViewUtils.dip2px(context, 8));
        layout.setBackground(background);
        int imgId = Utils.getInstance().getToastImgId();
        // An id of 0 leaves the image out; Utils keeps 0 until setToastImgId is called.
        if (imgId != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imgId);
            layout.addView(imageView);
        }
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        layout.addView(textView);
        return layout;
    }

    private static void show(String message, int duration, int gravity, boolean withImage) {
        // A null message or an uninitialised Utils returns here and leaves the current toast on
        // screen.
        if (message == null || getContext() == null) {
            return;
        }
        // Cancelled before the new toast is built, so the old one never stays under it. For the
        // length, 3000 gives LENGTH_LONG, while 1500 or LENGTH_SHORT give the short toast.
        cancelToast();
        // A duration in milliseconds longer than the short toast shows the long one.
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (withImage) {
            // A custom view needs the Toast constructor, because makeText only builds the
            // platform's text layout.
            toast = new Toast(getContext());
            toast.setView(imgToastView(message));
            toast.setDuration(length);
        } else {
            toast = Toast.makeText(getContext(), message, length);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
