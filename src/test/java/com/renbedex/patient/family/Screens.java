package com.renbedex.patient.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.commonlib.BackendRule;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: follows the program from screen to screen, with the backend replacement behind it.
 */
public final class Screens {

    static {
        try {
            BackendRule.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test runs in an Application of its own while ARouter keeps the first one it was given:
     * routes started without a context go to this test's Application.
     */
    public static void begin() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The next activity the program starts, waiting for the requests that lead to it. */
    public static Intent next() throws InterruptedException {
        Intent[] started = new Intent[1];
        BackendRule.await(() -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the next started activity, which must be of the given class. */
    public static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        return open(type, next());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the next routed fragment in the activity that hosts it. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F followFragment(Class<F> type) throws InterruptedException {
        FragmentParentActivity host = open(FragmentParentActivity.class, next());
        assertEquals(type.getName(), host.getFragmentClassName());
        return (F) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Types a code into a VerifyCodeView, one digit a cell. */
    public static void typeCode(ViewGroup cells, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) cells.getChildAt(i).findViewById(com.torsavel.commonlib.R.id.et1st)).setText(code.substring(i, i + 1));
        }
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The last code the backend sent to an account, as its log shows it. */
    public static String code(String account) {
        List<String> log = Backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("Verification code for " + account + ": ")) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("No code for " + account);
    }
}
