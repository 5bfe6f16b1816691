/*
 * Drives a TextView from an Android CountDownTimer. Each tick rewrites the view's text, colour and
 * enabled state from resources. The finish step restores the view and then calls an optional
 * listener. Both callbacks first check isGone, so a timer still running after its Activity is
 * finishing leaves the view alone and skips the listener. The Activity serves only to resolve
 * string and colour resources.
 */
package com.torsavel.android.commonlibrary.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Counts down on a TextView: while it runs the view shows tickTextRes with the seconds left (and
 * is enabled only if enabledWhileTicking); at the end it shows finishTextRes and is enabled.
 */
public class CustomCountDownTimer extends CountDownTimer {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Activity activity;
    private final TextView textView;
    private final int finishTextRes;
    private final int tickTextRes;
    private final boolean enabledWhileTicking;
    private final int tickColorRes;
    private final int finishColorRes;
    private OnFinishListener onFinishListener;

    public CustomCountDownTimer(Activity activity, TextView textView, int finishTextRes, int tickTextRes,
                                long millisInFuture, long countDownInterval, boolean enabledWhileTicking,
                                int tickColorRes, int finishColorRes) {
        // The base class calls onTick every countDownInterval milliseconds until millisInFuture
        // has passed, then calls onFinish; nothing runs until start is called.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
        this.finishTextRes = finishTextRes;
        this.tickTextRes = tickTextRes;
        this.enabledWhileTicking = enabledWhileTicking;
        this.tickColorRes = tickColorRes;
        this.finishColorRes = finishColorRes;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (isGone()) {
            return;
        }
        textView.setEnabled(enabledWhileTicking);
        // Seconds are rounded up, so 59400 ms left shows 60 and 400 ms shows 1, never 0;
        // tickTextRes must take one integer format argument.
        textView.setText(activity.getString(tickTextRes, (int) Math.ceil(millisUntilFinished / 1000.0)));
        textView.setTextColor(ContextCompat.getColor(activity, tickColorRes));
    }

    @Override
    public void onFinish() {
        if (isGone()) {
            return;
        }
        textView.setEnabled(true);
        textView.setText(finishTextRes);
        textView.setTextColor(ContextCompat.getColor(activity, finishColorRes));
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    private boolean isGone() {
        return activity == null || activity.isFinishing() || textView == null;
    }
}
