/*
 * Provides the shared setup for the assessment tests. newPatient clears earlier state, starts the
 * backend, signs in under a new mobile number each time, can set the user type, and stores the
 * route's user info where the app keeps the signed-in user. post and get wrap the app's
 * HttpHelper, turning each callback into a blocking call through BackendRule.await. open starts a
 * route from a host activity the way the app does, and next builds whatever activity was started
 * last, so tests step from screen to screen. nextScreen only peeks, so it can be followed by next.
 */
package cn.quateza.patient.sport.fragment.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.quateza.patient.sport.SportTestKit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.RouteEntity;
import com.torsavel.commonlib.util.UserUtils;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper for the assessment screens: a fresh patient signed in at the backend replacement,
 * and routes opened the way the app opens them.
 */
public final class AssessTestKit {

    /**
     * The start is 13900000000 plus (nanoTime % 1000000) * 100. For example, a remainder of 1234
     * gives 13900123400, and the first patient then gets 13900123401.
     */
    private static final AtomicLong MOBILE = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

    /**
     * Signs a new patient in; a non-null userType is set at the server first. The user comes from
     * the server route, as the sign-in screen keeps it.
     */
    public static void newPatient(String userType) throws Exception {
        // Earlier tests' screens and singletons go, as in a new process.
        SportTestKit.freshProcess();
        // The backend must be running before signIn; signIn logs in with the next number, so each
        // call makes a different patient.
        BackendRule.start();
        BackendRule.signIn(String.valueOf(MOBILE.incrementAndGet()));
        // The user type is posted after sign-in and before the route is read, so the route's user
        // info already includes it.
        if (userType != null) {
            post("/patient/api/user/type", "userType", userType);
        }
        // A one-slot array lets the anonymous callback hand back its result, since it cannot
        // assign a local variable.
        RouteEntity[] route = new RouteEntity[1];
        HttpHelper.getInstance().doGet("/patient/api/sys/route/v1", new HttpCallBack<ResponseJson<RouteEntity>>() {
            @Override
            public void onSuccess(ResponseJson<RouteEntity> result) {
                route[0] = result.data;
            }
        });
        // Only onSuccess is overridden, and the wait ends once the route's data has arrived.
        BackendRule.await(() -> route[0] != null);
        // The signed-in user is set from the route, as the sign-in screen does, so screens reading
        // UserUtils see this patient.
        UserUtils.getInstance().setUserEntity(route[0].getUserInfo());
    }

    public static void post(String path, String key, String value) throws InterruptedException {
        boolean[] done = new boolean[1];
        // The body is one key and value, which is all the sign and user-type endpoints here need.
        HttpHelper.getInstance().doPost(path, Collections.singletonMap(key, value), new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                done[0] = true;
            }
        });
        // The call blocks until the success callback has set the flag.
        BackendRule.await(() -> done[0]);
    }

    /**
     * The data of a GET at the backend, as JSON.
     */
    public static String get(String path, Map<String, String> params) throws InterruptedException {
        String[] json = new String[1];
        HttpHelper.getInstance().doGet(path, params, new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                // The data is turned back into JSON with Gson; null data becomes the string
                // "null", which also ends the wait.
                json[0] = new Gson().toJson(result.data);
            }
        });
        BackendRule.await(() -> json[0] != null);
        return json[0];
    }

    /**
     * Opens a route from a plain host screen, with FragmentNavigationCallback as the app does, and
     * returns the screen it started.
     */
    public static Activity open(String path, Bundle extras) {
        // A FragmentParentActivity is set up first to act as a plain host screen before the route
        // is followed.
        Robolectric.buildActivity(FragmentParentActivity.class).setup();
        // Navigating with a null context and FragmentNavigationCallback(true) only records the
        // started intent, and next() builds that screen.
        ARouter.getInstance().build(path).with(extras).navigation(null, new FragmentNavigationCallback(true));
        return next();
    }

    /**
     * Starts the screen the app asked for last.
     */
    public static Activity next() {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // built once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // The activity is made from the intent's class and taken through setup, so create, start
        // and resume have all run.
        Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // Draining the main looper lets work the screen posted during setup run before the caller
        // looks at it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that can't be found fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The fragment class a started FragmentParentActivity hosts, or the started class.
     */
    public static String nextScreen() {
        // Peeking leaves the intent in the queue, so a following next() still builds the same
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull("no screen was started", intent);
        String fragment = intent.getStringExtra("fragment_parent_fragment_class");
        // The fragment class extra is returned when present, so a FragmentParentActivity start is
        // reported by its fragment rather than the host.
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // Clicking a hidden view fails here, so a test can't pass through a control the patient
        // couldn't see.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // The looper is drained after each click, so the work the click posted has run before the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }
}
