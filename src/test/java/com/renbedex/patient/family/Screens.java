/*
 * Provides test helpers that drive the patient app from screen to screen under Robolectric, with
 * the replacement backend behind it. begin starts the backend and points ARouter at the current
 * Application. next and follow wait for the activity the program starts and open it, and home and
 * start take a signed-in patient from the splash to the home screen. Verification and seeded codes
 * are read from the backend's log, where a user would receive them. HANDED_OUT is static, so it
 * lasts across tests in the same run.
 */
package com.renbedex.patient.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.activity.start.SplashActivity;
import com.renbedex.patient.family.fragment.healthy.HealthyDataDetailsFragment;
import com.renbedex.patient.family.fragment.main.HealthyFragment;
import com.renbedex.patient.family.model.UserModel;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.torvania.app.patient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: follows the program from screen to screen, with the backend replacement behind it.
 */
public final class Screens {

    /**
     * Log lines of service codes already returned; static, so a used-up code is never handed to a
     * second test.
     */
    private static final Set<String> HANDED_OUT = new HashSet<>();

    /**
     * Each test runs in an Application of its own while ARouter keeps the first one it was given:
     * routes started without a context go to this test's Application. The app's base URL is set
     * for each test, as an earlier test may have changed the setting.
     */
    public static void begin() throws Exception {
        BackendRule.start();
        // Overwrites ARouter's private static context by reflection; _ARouter is the class that
        // holds the field.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The next activity the program starts, waiting for the requests that lead to it. */
    public static Intent next() throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local. Once it is set the poll
        // keeps returning true without taking another started activity.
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
        // Fails early when the program started a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity to resumed, and the main looper is then idled so the work it
        // posted runs before the activity is used.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the next routed fragment in the activity that hosts it. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F followFragment(Class<F> type) throws InterruptedException {
        FragmentParentActivity host = open(FragmentParentActivity.class, next());
        assertEquals(type.getName(), host.getFragmentClassName());
        // The routed fragment is taken as the host's first fragment.
        return (F) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Types a code into a VerifyCodeView, one digit a cell. */
    public static void typeCode(ViewGroup cells, String code) {
        // Cell i takes character i, so a four-digit code fills cells 0 to 3.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) cells.getChildAt(i).findViewById(com.torsavel.commonlib.R.id.et1st)).setText(code.substring(i, i + 1));
        }
    }

    /** Clicks the item at a position of a list, once the list has as many. */
    public static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // Waits until the adapter holds position+1 items, since the list may be filled from
        // backend responses.
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is measured and laid out at 1080 by 4000 pixels so that view holders get bound;
        // otherwise findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view of the dialog shown last. */
    public static void clickDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A patient with a doctor (and so a prescription and tasks) starts the program, which opens the
     * home screen.
     */
    public static MainHomeActivity home(String mobile) throws Exception {
        // Sets the privacy flag in preferences before the program starts.
        SPUtils.put("agreePrivacyFlag", true);
        BackendRule.signIn(mobile);
        boolean[] linked = new boolean[1];
        // Links the patient to the seeded doctor through the model's own request. Only onSuccess
        // is overridden, so a failure never sets linked.
        new UserModel().requestCorrelationDoctor(seeded("Doctor code ", "Ana Ruiz"), new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                linked[0] = true;
            }
        });
        BackendRule.await(() -> linked[0]);
        return start();
    }

    /** A signed-in patient with a doctor starts the program again, which opens the home screen. */
    public static MainHomeActivity start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        // Lets 3.1 s pass on the main looper so that the splash's delayed work runs and starts the
        // next activity.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        return follow(MainHomeActivity.class);
    }

    /** The healthy tab of the home screen. */
    public static HealthyFragment healthy(MainHomeActivity home) {
        ((EasyBottomNavigationView) home.findViewById(R.id.bottomNavigation)).healthyPageSelected();
        ShadowLooper.idleMainLooper();
        // Index 1 is taken as the healthy fragment once its tab has been selected.
        return (HealthyFragment) home.getSupportFragmentManager().getFragments().get(1);
    }

    /** A new patient's health data, opened on the indicator at a position (weight, BP, glucose, SpO2, rest HR). */
    public static HealthyDataDetailsFragment indicator(String mobile, int position) throws Exception {
        HealthyFragment healthy = healthy(home(mobile));
        ((ViewPager) healthy.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        clickItem(healthy.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView), position);
        return followFragment(HealthyDataDetailsFragment.class);
    }

    /** Bluetooth and location on, with the permissions to scan. */
    public static void radioOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Grants every Bluetooth and location permission, so scanning code finds none missing at
        // any Android level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Camera and storage allowed; a small photo written to a file, as the album or the crop hands it back. */
    public static Uri photo(File file) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 64 bitmap compressed as JPEG at quality 90, enough for code that
            // decodes the picked file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** The name of the screen the program opens next: its activity, or the routed fragment it hosts. */
    public static String nextScreen() throws InterruptedException {
        Intent intent = next();
        // The routed fragment's class name is read from this extra; an intent without it is named
        // by its component.
        String fragment = intent.getStringExtra("fragment_parent_fragment_class");
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }

    /** Routes from a running screen the way the program does, and opens the fragment it reaches. */
    public static <F extends Fragment> F route(Activity from, String path, Class<F> type) throws InterruptedException {
        // Routes with the running activity as context, as the program does, instead of the
        // Application set in begin.
        ARouter.getInstance().build(path).navigation(from, new FragmentNavigationCallback(true));
        return followFragment(type);
    }

    /**
     * A code of the backend's seeded catalogue, e.g. ("Doctor code ", "Ana") or ("Service code ", "90-day").
     * A service code is used up once activated, so each is handed out once.
     */
    public static String seeded(String what, String about) {
        for (String line : Backend.log()) {
            // Takes the first line that starts with the label and contains the text. For service
            // codes, HANDED_OUT.add returns false for a line given out before, so the search moves
            // on to the next line.
            if (line.startsWith(what) && line.contains(about) && (!what.startsWith("Service") || HANDED_OUT.add(line))) {
                // The code lies between the label and the first colon: "Service code S7: 90-day"
                // gives "S7".
                return line.substring(what.length(), line.indexOf(':'));
            }
        }
        throw new AssertionError("Nothing logged as " + what);
    }

    /** The last code the backend sent to an account, as its log shows it. */
    public static String code(String account) {
        List<String> log = Backend.log();
        // Searches from the end, so the newest code wins when several were sent; the code is the
        // text after the last space.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("Verification code for " + account + ": ")) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("No code for " + account);
    }
}
