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
     * Signs a new patient in and links the first seeded doctor, which prescribes the exercise plan.
     */
    public static void prescribedPatient() throws Exception {
        BackendRule.start();
        BackendRule.signIn("1390000" + MOBILE.incrementAndGet());
        String doctorCode = null;
        for (String line : Backend.log()) {
            if (line.contains("Doctor code ")) {
                doctorCode = line.substring(line.indexOf("Doctor code ") + 12, line.indexOf(':', line.indexOf("Doctor code ")));
                break;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorCode", doctorCode);
        post("/api/patient/user/associateDoctor", params);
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

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static List<String> log() {
        return Backend.log();
    }
}
