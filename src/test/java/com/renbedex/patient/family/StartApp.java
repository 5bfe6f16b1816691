/*
 * Walks the app from a launcher start to the login screen and writes each screen's visible content
 * to standard output. start builds the splash activity from a launcher intent and advances the
 * paused main looper so the splash's delayed work shows the privacy dialog. It then confirms that
 * dialog and takes the activity that was started. Each step is printed through a depth-first walk
 * of the window's view tree, with one line for each view that shows text, a hint or a named image.
 */
package com.renbedex.patient.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbedex.patient.family.activity.start.LoginActivity;
import com.renbedex.patient.family.activity.start.SplashActivity;
import com.torsavel.commonlib.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric (README: "Start it"): the backend replacement, the
 * Application, the launcher activity, and prints what each screen shows on the way to the login.
 * Not a test of its own: its name keeps it out of the test run, and -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Screens starts the backend replacement and points the app's base URL at it.
        Screens.begin();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print("SplashActivity", splash.getWindow().getDecorView());
        // Runs everything due within the next 3.1 seconds of looper time. The privacy dialog has
        // to be showing by then, or getLatestDialog returns no dialog and the next line fails.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("Privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.btnConfirm).performClick();
        Activity login = Screens.follow(LoginActivity.class);
        print("LoginActivity", login.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        print(root, "  ");
    }

    /**
     * Hidden views return before the recursion, so a GONE or INVISIBLE group hides its whole
     * subtree. The indent is passed on unchanged, so the output stays flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id, such as View.NO_ID, print without a name instead of asking
        // the resources for one.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins. An empty EditText falls back to its hint in parentheses, so an empty
            // field with the hint Phone prints as (Phone). Any other empty text prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " " + id : "") + ": " + shown.replace('\n', ' '));
            }
        } else if (view instanceof ImageView && id != null) {
            System.out.println(indent + "ImageView " + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
