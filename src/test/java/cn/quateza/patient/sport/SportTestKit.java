package cn.quateza.patient.sport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.base.ResponseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper for the exercise module: a signed-in patient of the backend replacement with a
 * doctor's prescription, and requests sent the way the app sends them.
 */
public final class SportTestKit {

    private static final AtomicInteger MOBILE = new AtomicInteger(1000);

    static {
        // The ECG SDK's oauth goes to this machine, where nothing answers.
        System.setProperty("torsavel.ecgBaseUrl", "http://127.0.0.1:9/");
    }

    private SportTestKit() {
    }

    /**
     * Signs a new patient in, activates the seeded 30-day service and links the first seeded
     * doctor, which prescribes the exercise plan.
     */
    public static void prescribedPatient() throws Exception {
        BackendRule.start();
        BackendRule.signIn("1390000" + MOBILE.incrementAndGet());
        post("/patient/api/service/activation/" + seeded("Service code ", "30-day"), new HashMap<>());
        Map<String, String> params = new HashMap<>();
        params.put("doctorCode", seeded("Doctor code ", ""));
        post("/api/patient/user/associateDoctor", params);
    }

    /**
     * The code of the first seeded doctor or service whose log line holds the given text.
     */
    private static String seeded(String prefix, String text) {
        for (String line : Backend.log()) {
            int at = line.indexOf(prefix);
            if (at >= 0 && line.contains(text)) {
                return line.substring(at + prefix.length(), line.indexOf(':', at));
            }
        }
        throw new IllegalStateException("nothing seeded for " + prefix + text);
    }

    /**
     * Sends a form POST and waits for its answer; returns the envelope's status.
     */
    public static int post(String path, Map<String, String> params) throws InterruptedException {
        final int[] status = {-1};
        HttpHelper.getInstance().doPost(path, params, new HttpCallBack<ResponseJson<Object>>() {
            @Override
            public void onSuccess(ResponseJson<Object> result) {
                status[0] = result.status;
            }

            @Override
            public void onError(int httpStatus, String message) {
                status[0] = httpStatus;
            }
        });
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
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The fragment a FragmentParentActivity intent hosts.
     */
    public static String hostedFragment(Intent intent) {
        return intent.getStringExtra("fragment_parent_fragment_class");
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static List<String> log() {
        return Backend.log();
    }
}
