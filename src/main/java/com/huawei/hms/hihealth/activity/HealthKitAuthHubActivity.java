/*
 * Runs sign-in, with an optional health-authorization step, and returns the outcome to its caller.
 * onCreate reads scopes and the enableHealthAuth flag from the launch intent, starts an auth URL
 * request whose listeners fill authUrl and release authUrlLatch, and tries a silent sign-in; if
 * that fails, the interactive sign-in result comes back through onActivityResult. Once an account
 * is held, the flow either finishes at once or, with enableHealthAuth, checks the health app's
 * authorization and, if it is not granted, opens HealthKitWebViewActivity. The exits here set
 * RESULT_OK and carry the real outcome as a status code inside the JSON built by
 * buildResultIntent.
 */
package com.huawei.hms.hihealth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.health.aabr;
import com.huawei.hms.hihealth.HiHealthOptions;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;
import com.huawei.hms.kit.hihealth.R;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class HealthKitAuthHubActivity extends Activity {
    private static final String TAG = "HealthKitAuthHub";

    /**
     * Scope strings from the launch intent; onCreate replaces null or a failed read with an empty
     * array, so the loop building scopeList never sees null.
     */
    private String[] scopes;

    /**
     * False means a signed-in account finishes the activity straight away; true routes it through
     * checkOrAuthorizeHealth. Package-private so the listener classes can read it.
     */
    boolean enableHealthAuth;

    private Context context;

    private static final int ACCOUNTS_REQUEST_CODE = 1002;

    private static final int HEALTH_AUTH_REQUEST_CODE = 1003;

    private SettingController settingController;

    /**
     * Set by a successful silent or interactive sign-in; it stays null on early failures, and
     * buildResultIntent then stores a null account.
     */
    AuthAccount authAccount;

    /**
     * Filled by AuthUrlSuccessListener when the URL task succeeds and read by launchWebView.
     */
    String authUrl;

    /**
     * Count of one, released by whichever URL listener runs; after that, any await returns at
     * once.
     */
    CountDownLatch authUrlLatch = new CountDownLatch(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aabr.aaba(TAG, "HealthKitAuthHubActivity onCreate");
        super.onCreate(savedInstanceState);
        try {
            Intent intentIn = getIntent();
            if (intentIn != null) {
                scopes = intentIn.getStringArrayExtra("scopes");
                enableHealthAuth = intentIn.getBooleanExtra("enableHealthAuth", false);
            }
            if (scopes == null) {
                aabr.aabb(TAG, "scopes params is null");
                scopes = new String[0];
            }
        } catch (NullPointerException npe) {
            aabr.aab(TAG, "NullPointerException error");
            scopes = new String[0];
        } catch (Exception e) {
            aabr.aab(TAG, "initParams error");
            scopes = new String[0];
        }

        aabr.aaba(TAG, "HiHealthKitClient connect to service");
        context = this;
        HiHealthOptions hiHealthOptions = HiHealthOptions.builder().build();
        AuthHuaweiId mAuthHuaweiId = HuaweiIdAuthManager.getExtendedAuthResult(hiHealthOptions);
        settingController = HuaweiHiHealth.getSettingController(context, mAuthHuaweiId);
        // Started before sign-in so the URL is often ready when launchWebView needs it; the answer
        // arrives later through the two listener classes.
        settingController.getAuthUrl().addOnSuccessListener(new AuthUrlSuccessListener(this))
                .addOnFailureListener(new AuthUrlFailureListener(this));
        aabr.aaba(TAG, "on signInHwId click");
        List<Scope> scopeList = new ArrayList<>();
        if (scopes != null) {
            for (String scopeStr : scopes) {
                scopeList.add(new Scope(scopeStr));
            }
        }
        scopeList.toString();
        // The access token requested here is what launchWebView passes to the web page as the "at"
        // extra.
        AccountAuthParams authParams = new AccountAuthParamsHelper()
                .setAccessToken()
                .setScopeList(scopeList)
                .createParams();
        AccountAuthService service = AccountAuthManager.getService(getApplicationContext(), authParams);
        // On success SilentSignInSuccessListener stores the account; on failure
        // SilentSignInFailureListener starts the interactive sign-in with request code 1002,
        // handled in onActivityResult.
        Task<AuthAccount> task = service.silentSignIn();
        task.addOnSuccessListener(new SilentSignInSuccessListener(this))
                .addOnFailureListener(new SilentSignInFailureListener(this, service));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Interactive sign-in result: a null intent or a null parsed task ends with 50047, a
        // failed task ends with its exception's status code, and success continues as a silent
        // sign-in would.
        if (requestCode == ACCOUNTS_REQUEST_CODE) {
            aabr.aaba(TAG, "HMS handleSignInResult");
            String errMsg;
            if (data == null) {
                errMsg = "HMS SignInResult data is null";
                aabr.aabb(TAG, errMsg);
                finishWithStatus(50047);
            } else {
                Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                if (authAccountTask != null) {
                    if (authAccountTask.isSuccessful()) {
                        aabr.aaba(TAG, "handleSignInResult isSuccess");
                        authAccount = authAccountTask.getResult();
                        if (enableHealthAuth) {
                            checkOrAuthorizeHealth();
                        } else {
                            finishWithSuccess();
                        }
                    } else {
                        aabr.aabb(TAG, "HMS SignInResult result is fail");
                        finishWithStatus(((ApiException) authAccountTask.getException()).getStatusCode());
                    }
                } else {
                    errMsg = "HMS SignInResult result is null";
                    aabr.aabb(TAG, errMsg);
                    finishWithStatus(50047);
                }
            }
        }
        // Result of HealthKitWebViewActivity: only RESULT_OK counts as success; RESULT_FIRST_USER
        // or a back-out (RESULT_CANCELED) ends with 50037.
        if (requestCode == HEALTH_AUTH_REQUEST_CODE) {
            aabr.aaba(TAG, "handleHealthAuthResult to checkAuthorizeHealth" + resultCode);
            if (resultCode == RESULT_OK) {
                finishWithSuccess();
            } else {
                finishWithStatus(50037);
            }
        }
    }

    /**
     * Shows a waiting popup while settingController reports whether the health app is authorized;
     * each callback posts its work to the decor view so the popup is dismissed and the activity
     * finished on the UI thread. true finishes with success, false opens the web page, and a
     * failure maps the exception message through parseErrorCode.
     */
    final void checkOrAuthorizeHealth() {
        PopupWindow popup = new PopupWindow();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both height and width.
        popup.setHeight(-2);
        popup.setWidth(-2);
        popup.setFocusable(true);

        View view = LayoutInflater.from(this).inflate(R.layout.healthkit_waitting, null);
        popup.setContentView(view);

        // Posting to the decor view defers showAtLocation until the view is attached and has a
        // window token, which the popup needs.
        getWindow().getDecorView().post(new ShowPopupRunnable(popup, view));

        Task<Boolean> task = settingController.getHealthAppAuthorization();
        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                getWindow().getDecorView().post(new AuthResultRunnable(HealthKitAuthHubActivity.this, popup, (Boolean) result));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(final Exception e) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                        // For example, a message containing 50040 finishes with 50040, while a
                        // null or unmatched message finishes with 50011.
                        if (e != null) {
                            aabr.aaba(TAG, "checkOrAuthorizeHealth has exception");
                            finishWithStatus(parseErrorCode(e.getMessage()));
                        } else {
                            aabr.aaba(TAG, "checkOrAuthorizeHealth Failure");
                            finishWithStatus(parseErrorCode(null));
                        }
                    }
                });
            }
        });
    }

    // Maps a known status code contained in the message; otherwise falls back to 50011.
    private int parseErrorCode(String message) {
        int statusCode = 50011;
        if (TextUtils.isEmpty(message)) {
            return statusCode;
        }

        // Checked in this order, so a message holding both 50040 and 50030 gives 50040; "code
        // 50005" gives 50005, and "timeout" falls through to 50011.
        if (message.contains(String.valueOf(50038))) {
            return 50038;
        }
        if (message.contains(String.valueOf(50040))) {
            return 50040;
        }
        if (message.contains(String.valueOf(50030))) {
            return 50030;
        }
        if (message.contains(String.valueOf(50005))) {
            return 50005;
        }
        return statusCode;
    }

    /**
     * Needs both the account's access token and the auth URL; the token is left empty when no
     * account is held, and the URL is waited for if the request has not yet answered.
     */
    final void launchWebView() {
        Intent intent = new Intent(context.getApplicationContext(), HealthKitWebViewActivity.class);
        String accessToken = "";
        if (authAccount == null) {
            aabr.aabb(TAG, "mAuthHuaweiId is null");
        } else {
            accessToken = authAccount.getAccessToken();
        }
        intent.putExtra("at", accessToken);
        String tmpAuthUrl = "";
        try {
            // When authUrl is already set the latch is skipped; otherwise await returns false
            // after three seconds with no count-down. The only caller shown is AuthResultRunnable
            // on the UI thread, so this wait blocks it.
            if (TextUtils.isEmpty(authUrl) && !authUrlLatch.await(3, TimeUnit.SECONDS)) {
                aabr.aabb(TAG, "wait auth url time out");
                finishWithStatus(50037);
            } else {
                tmpAuthUrl = authUrl;
            }
        } catch (InterruptedException ie) {
            aabr.aab(TAG, "wait auth url interruptedException");
            finishWithStatus(50037);
        }
        // Also reached when the failure listener released the latch, since authUrl is then still
        // unset.
        if (TextUtils.isEmpty(tmpAuthUrl)) {
            finishWithStatus(50037);
        } else {
            // HealthKitWebViewActivity requires both "at" and "authUrl" extras; its result returns
            // to onActivityResult under HEALTH_AUTH_REQUEST_CODE.
            intent.putExtra("authUrl", tmpAuthUrl);
            startActivityForResult(intent, HEALTH_AUTH_REQUEST_CODE);
        }
    }

    /**
     * Packs the account and a Status holding the given code into a HealthKitAuthResult serialized
     * under "HEALTHKIT_AUTH_RESULT"; code 0 is used for success. On JSONException the intent is
     * returned without that extra.
     */
    final Intent buildResultIntent(int status, AuthAccount authAccount) {
        HealthKitAuthResult result = new HealthKitAuthResult();
        result.setAuthAccount(authAccount);
        result.setStatus(new Status(status));
        Intent intent = new Intent();
        try {
            intent.putExtra("HEALTHKIT_AUTH_RESULT", result.toJson());
        } catch (JSONException ex) {
            aabr.aab(TAG, "JSONException");
        }
        return intent;
    }

    final void finishWithSuccess() {
        setResult(RESULT_OK, buildResultIntent(0, authAccount));
        finish();
    }

    /**
     * Also uses RESULT_OK; the caller tells success from failure by the status in the JSON, not by
     * the result code.
     */
    private void finishWithStatus(int commonStatusCode) {
        setResult(RESULT_OK, buildResultIntent(commonStatusCode, authAccount));
        finish();
    }

    /**
     * overridePendingTransition(0, 0) right after finish suppresses the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Centres the popup in the window by anchoring it to its own content view with no offset.
     */
    static class ShowPopupRunnable implements Runnable {
        private PopupWindow popup;

        private View view;

        ShowPopupRunnable(PopupWindow popup, View view) {
            this.popup = popup;
            this.view = view;
        }

        @Override
        public void run() {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
