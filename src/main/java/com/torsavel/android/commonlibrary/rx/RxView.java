package com.torsavel.android.commonlibrary.rx;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Click listeners that let one click through per second, so a double tap does not act twice.
 */
public class RxView {

    public static final long THROTTLE_MILLIS = 1000;

    public static void click(View view, final Consumer<View> consumer) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -THROTTLE_MILLIS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < THROTTLE_MILLIS) {
                    return;
                }
                lastClick = now;
                try {
                    consumer.accept(v);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
