/*
 * Sets up the app state that exercise-module tests start from, by driving the real request and
 * screen code against the backend that BackendRule starts. The levels build on each other:
 * prescribedPatient resets singletons, signs a patient in and links a doctor; preparedSession adds
 * the signed contracts and presses start; committedSession plays and ends a session. The other
 * helpers step the main looper, send form POSTs and wait for their answers, and read which screen
 * an activity started.
 */
package cn.quateza.patient.sport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.quateza.patient.sport.activity.exercise.ExerciseActivity;
import cn.quateza.patient.sport.activity.exercise.ExercisePrepareActivity;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.oldlib.SpPathUtils;
import cn.quateza.patient.sport.utils.ResDownloadManager;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;

import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper for the exercise module: a signed-in patient of the backend replacement with a
 * doctor's prescription, and requests sent the way the app sends them.
 */
public final class SportTestKit {

    /**
     * Each sign-in takes the next number, so every patient in a run is new; after the first
     * increment the suffix is 1001.
     */
    private static final AtomicInteger MOBILE = new AtomicInteger(1000);

    private SportTestKit() {
    }

    /**
     * Signs a new patient in and links the first seeded doctor, which prescribes the exercise
     * plan. The patient is of user type 2, who needs no service code (the seeded codes are used
     * once each) and rates breathlessness after a session.
     */
    public static void prescribedPatient() throws Exception {
        prescribedPatient(0);
    }

    /**
     * A patient as above, linked to the given seeded doctor (0 or 1; the second one's plans begin
     * with an AR action).
     */
    public static void prescribedPatient(int doctor) throws Exception {
        // Singletons are reset before the backend starts and the patient signs in, so nothing
        // cached by an earlier test is used.
        freshProcess();
        BackendRule.start();
        BackendRule.signIn("1390000" + MOBILE.incrementAndGet());
        Map<String, String> type = new HashMap<>();
        type.put("userType", "2");
        // The statuses that post returns are not checked here.
        post("/patient/api/user/type", type);
        Map<String, String> params = new HashMap<>();
        // The doctor's code is read from the backend's log, which records it when the backend
        // seeds its doctors.
        params.put("doctorCode", seededDoctor(doctor));
        post("/api/patient/user/associateDoctor", params);
    }

    /**
     * Robolectric gives every test a new application with new files and databases, while the
     * module's singletons would keep the previous one's: they are dropped as a new process would.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        // The screens of earlier tests stay subscribed to the default event bus; a new one leaves
        // them behind.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field nulled, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        // ARouter starts routes without a context from the application it was first given.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // A private static field of ARouter's internal class, pointed at the current test's
        // application.
        context.set(null, RuntimeEnvironment.getApplication());
        for (Class<?> type : new Class<?>[]{ResDownloadManager.class, MediaResDBDAO.class, SensorDataDBDAO.class,
                ExerciseContext.class}) {
            // For each listed class, every static field of the class's own type, i.e. its held
            // instance, is cleared so the next access builds a new one.
            for (Field field : type.getDeclaredFields()) {
                // Other static fields, such as constants, are left as they are.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * The code of the n-th doctor the backend seeded (it logs them at start).
     */
    private static String seededDoctor(int n) {
        for (String line : Backend.log()) {
            int at = line.indexOf("Doctor code ");
            // Because && stops early, n is decremented only on lines that hold the marker; so n =
            // 1 returns the code from the second such line.
            if (at >= 0 && n-- == 0) {
                // 12 is the length of "Doctor code ", and the code runs up to the first ':' after
                // the marker.
                return line.substring(at + 12, line.indexOf(':', at));
            }
        }
        // Reached when the log lists fewer than n + 1 doctors.
        throw new IllegalStateException("no doctor seeded");
    }

    /**
     * A prescribed patient who signed the consent and the exercise disclaimer: today's plan is
     * loaded on the prepare screen, its media downloaded, and the session screen is started the
     * way the start button starts it. Returns the intent that starts it.
     */
    public static Intent preparedSession() throws Exception {
        return preparedSession(0);
    }

    public static Intent preparedSession(int doctor) throws Exception {
        prescribedPatient(doctor);
        // Both contracts are signed before the prepare screen is built.
        for (String type : new String[]{"1", "3"}) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            post("/api/patient/evaluation/action/contract/sign", params);
        }
        // Stored before started() builds the prepare screen.
        SPUtils.put(SpPathUtils.SP_BATTERY_SETTING, true);
        return started();
    }

    /**
     * Today's plan loaded on the prepare screen and its start pressed: returns the intent of the
     * screen that follows.
     */
    public static Intent started() throws Exception {
        ExercisePrepareActivity prepare = Robolectric.buildActivity(ExercisePrepareActivity.class).setup().get();
        TextView start = prepare.findViewById(R.id.btn_start);
        // Clicks only once the button is enabled and shows that string, which waits for the plan
        // and its media.
        await(() -> start.isEnabled() && prepare.getString(R.string.id_1574496698315097).contentEquals(start.getText()));
        start.performClick();
        // The intent is taken from the activities the prepare screen started.
        return nextStarted(prepare);
    }

    /**
     * A session played into its warm-up and ended from the pause menu with the first exit reason,
     * which commits its data; returns the intent of the screen that follows (the breathlessness
     * score).
     */
    public static Intent committedSession() throws Exception {
        return committedSession(0);
    }

    /**
     * As above, with a belt reporting the given heart rate (0: no belt) for twenty seconds, the
     * batch the session stores at once.
     */
    public static Intent committedSession(int heartRate) throws Exception {
        // Always uses the default doctor's session, since this overload takes no doctor.
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, preparedSession()).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        // The action name is filled in once the session has loaded. until() allows up to a minute
        // of looper time for it.
        until(() -> actionName.getText().length() > 0);
        // A heart rate of 0 ends the loop at once. Otherwise twenty readings are posted, stamped i
        // × 1000 ms after now, one second apart.
        for (int i = 0; heartRate > 0 && i < 20; i++) {
            BleConnEventObject reading = new BleConnEventObject(BleConnEventObject.WHAT_HDP_RESULT, null, null, System.currentTimeMillis() + i * 1000);
            reading.setResult(String.valueOf(heartRate));
            EventBus.getDefault().post(reading);
        }
        activity.findViewById(R.id.iv_pause_land).performClick();
        activity.findViewById(R.id.tv_finish).performClick();
        // The latest dialog shown; its ll_parent view is clicked as the first exit reason.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_parent).performClick();
        return nextStarted(activity);
    }

    /**
     * Opens the screen an intent names (fragment screens in their FragmentParentActivity).
     */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class is looked up by the name in the intent's component, and setup() takes
        // it through create, start and resume.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the clock run until the condition holds, at most a minute of the main looper's time;
     * timers that tick on their own threads get some real time too.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 600 steps of 100 ms: 60 s of main-looper time, plus a 5 ms real sleep per step,
        // about 3 s in all.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Fails the test if the condition still doesn't hold after the last step.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends a form POST and waits for its answer; returns the envelope's status.
     */
    public static int post(String path, Map<String, String> params) throws InterruptedException {
        // -1 marks that no answer has come yet; the one-element array lets the callbacks set it.
        final int[] status = {-1};
        HttpHelper.getInstance().doPost(path, params, new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                status[0] = result.status;
            }

            @Override
            public void onError(int httpStatus, String message) {
                // On error the HTTP status is stored instead of the envelope's status.
                status[0] = httpStatus;
            }
        });
        // Waits through BackendRule until either callback has run.
        BackendRule.await(() -> status[0] != -1);
        return status[0];
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        BackendRule.await(done);
    }

    /**
     * The activity the given one started last, waiting for it while requests answer.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, and the get below then takes it off the queue.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The fragment a FragmentParentActivity intent hosts.
     */
    public static String hostedFragment(Intent intent) {
        // The hosted fragment's class name is read from this extra.
        return intent.getStringExtra("fragment_parent_fragment_class");
    }

    public static void idle() {
        // Runs everything queued on the main looper now, without moving its clock on.
        ShadowLooper.idleMainLooper();
    }

    public static List<String> log() {
        return Backend.log();
    }
}
