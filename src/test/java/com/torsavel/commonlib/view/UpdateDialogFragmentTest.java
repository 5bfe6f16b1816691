/*
 * Runs the app-update flow against the local backend. It checks for updates with a raised latest
 * version, shows UpdateDialogFragment with the answer, taps update, and waits until the downloaded
 * package is handed to an install intent.
 */
package com.torsavel.commonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torsavel.android.httplibrary.proxy.HttpCallBack;
import com.torsavel.android.httplibrary.proxy.HttpHelper;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.entity.UpdateInfoEntity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {

    @Test
    public void checksThenDownloadsWithProgressAndInstalls() throws Exception {
        BackendRule.start();
        // While the property is set, the backend reports this version as the latest.
        System.setProperty("backend.latestVersion", "9.9.9");
        Map<String, String> params = new HashMap<>();
        params.put("projectCode", "FamilyDoctor");
        params.put("appVersion", "1.0.0");
        params.put("deviceOs", "Android");
        final UpdateInfoEntity[] info = new UpdateInfoEntity[1];
        HttpHelper.getInstance().doGet("/api/patient/sys/app/update/checked", params, new HttpCallBack<ResponseJson<UpdateInfoEntity>>() {
            @Override
            public void onSuccess(ResponseJson<UpdateInfoEntity> result) {
                info[0] = result.data;
            }
        });
        BackendRule.await(() -> info[0] != null);
        // The property is cleared once the answer is in, so later tests see the backend's normal
        // version.
        System.clearProperty("backend.latestVersion");
        assertEquals("9.9.9", info[0].getReleaseVersion());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        dialog.setUpdateInfo(info[0]);
        dialog.show(activity.getSupportFragmentManager(), "update");
        // show() commits the fragment transaction asynchronously, so the dialog's view exists only
        // after the looper runs.
        ShadowLooper.idleMainLooper();
        View view = dialog.getView();
        view.findViewById(R.id.tvUpdate).performClick();
        UpdateProgressBar progress = view.findViewById(R.id.updateProgressBar);
        // The progress bar becomes visible as soon as the download starts, before it ends.
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The download runs against the backend and ends by starting the installer, so the test
        // polls for a started activity. It only peeks here, so that the next line can take the
        // intent.
        BackendRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // This is the standard MIME type of an Android package archive.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
    }
}
