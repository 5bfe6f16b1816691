package com.torsavel.android.commonlibrary.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torsavel.android.commonlibrary.rxpermissions.interf.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Asks for permissions and sorts the answers into granted, denied and denied for ever. The
 * request goes through a small fragment without a view added to the activity.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelper";
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasGetPermissionByName(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestEach(Activity activity, PermissionCallback callback, String... permissions) {
        requestEach(activity, callback, null, permissions);
    }

    /**
     * @param onError told when the request cannot be made (the activity is not a FragmentActivity
     *                or is finishing)
     */
    public void requestEach(Activity activity, PermissionCallback callback, Consumer<Throwable> onError, String... permissions) {
        List<String> missing = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (hasGetPermissionByName(activity, permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onComplete(granted, new ArrayList<>(), new ArrayList<>());
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            error(onError, new IllegalStateException("permissions need a running FragmentActivity"));
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(permissions, callback);
    }

    private void error(Consumer<Throwable> onError, Throwable throwable) {
        if (onError == null) {
            return;
        }
        try {
            onError.accept(throwable);
        } catch (Exception ignored) {
            // The error consumer itself failed; nothing else can be told.
        }
    }

    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 42;
        private PermissionCallback callback;

        void request(String[] permissions, PermissionCallback callback) {
            this.callback = callback;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    deniedForever.add(permissions[i]);
                }
            }
            PermissionCallback result = callback;
            callback = null;
            result.onComplete(granted, denied, deniedForever);
        }
    }
}
