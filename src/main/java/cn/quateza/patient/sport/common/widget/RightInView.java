/*
 * The tip view moves between two states, VISIBLE or GONE, and a single posted hideRunnable is the
 * only pending timer. show and start cancel that timer before anything else, so the most recent
 * call decides when the view goes. Every method checks the view for null, and destroy sets it to
 * null, so every call after destroy does nothing.
 */
package cn.quateza.patient.sport.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a tip view in from the right edge and out again. show() brings it in and leaves it;
 * start() brings it in and slides it out after the duration; hideViewNow() removes it at once.
 */
public class RightInView {

    private static final long ANIMATION_TIME = 500;

    private View view;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread where views may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can cancel the pending hide.
     */
    private final Runnable hideRunnable = this::hide;
    // Milliseconds the view stays in after start().
    private long duration = 10000;

    public RightInView(View view, Context context) {
        this.view = view;
        if (view != null) {
            // Starts hidden so that the first show() plays the slide-in.
            view.setVisibility(View.GONE);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void show() {
        if (view == null) {
            return;
        }
        // Cancelling first means a show() after start() keeps the view in indefinitely.
        handler.removeCallbacks(hideRunnable);
        // An already visible view is not slid in again; a repeated call only changes the timer.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // From one full view width to the right of its place to its place.
            view.startAnimation(slide(1f, 0f));
        }
    }

    public void start() {
        show();
        // Only the latest timer counts: start() at 0s and again at 5s with a 10s duration hides
        // the view at 15s.
        handler.postDelayed(hideRunnable, duration);
    }

    /**
     * Reached only through hideRunnable; an already hidden view is left as it is.
     */
    private void hide() {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.startAnimation(slide(0f, 1f));
            view.setVisibility(View.GONE);
        }
    }

    public void hideViewNow() {
        handler.removeCallbacks(hideRunnable);
        if (view != null) {
            // Stops a slide still running, so the view disappears at once.
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        hideViewNow();
        // Dropping the view makes every later call do nothing.
        view = null;
    }

    private TranslateAnimation slide(float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX,
                TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIMATION_TIME);
        return animation;
    }
}
