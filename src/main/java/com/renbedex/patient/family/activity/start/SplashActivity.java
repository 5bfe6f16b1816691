/*
 * Runs the start screen. A 3-second fade of the background image leads to a privacy consent check,
 * then to a chain of view-model requests whose LiveData results trigger the next step. Consent
 * sets up crash reporting and requests the entrypoint. That result reloads the cache web view and
 * requests a device token. That result checks for a stored refresh token: with none it opens the
 * login screen, otherwise it requests a route, and the route decides which page opens. The
 * isEntrypoint flag records which request a network reload must repeat, and duplicate launches
 * into an existing task are finished at once.
 */
package com.renbedex.patient.family.activity.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import cn.quateza.patient.sport.utils.LoginJumpUtils;
import cn.quateza.patient.sport.utils.sql.AppDatabaseHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.onelogin.OneLoginHelper;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.loglibrary.bugly.BugLyUtils;
import com.torsavel.android.utilslibrary.AppUtils;
import com.torsavel.android.utilslibrary.PhotoUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.RouteEntity;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.util.WebUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;
import com.renbedex.patient.family.entity.start.DeviceTokenEntity;
import com.renbedex.patient.family.entity.start.EntrypointEntity;
import com.renbedex.patient.family.viewmodel.start.SplashViewModel;

import java.io.File;

public class SplashActivity extends BaseLiveDataActivity<SplashViewModel> {
    @BindView(R.id.ivSplashBg)
    ImageView ivSplashBg;


    @BindView(R.id.wvCache)
    WebView mWvCache;

    /**
     * Set only when the fade ends; checkPrivacyAgreement does nothing until then.
     */
    private boolean animationFinished;
    private String route;
    private RouteEntity routeEntity;
    /**
     * True until the first entrypoint result arrives. onNetReload uses it to retry either the
     * entrypoint request or, once past it, the device-token step.
     */
    private boolean isEntrypoint=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalUtils.initLanguage(this);
        initConfig();
        // initConfig has already run by this point. An instance brought to the front of an
        // existing task is closed instead of restarting the flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Intent intent = getIntent();
        // When the task already has another activity at its root, a launcher tap (MAIN action with
        // LAUNCHER category) only returns to that task, so this splash closes.
        if ((!isTaskRoot()) && (intent != null)) {
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        StatusBarUtils.setTranslucent(this);
        WebUtils.lodeCacheWeb(mWvCache);

        initAnimation();

        // The observers are registered here in onCreate, well before the first request, which is
        // made only after the fade and consent.
        mViewModel.getEntrypointMutable().observe(this, (EntrypointEntity entity) -> {
            isEntrypoint=false;
            WebUtils.lodeCacheWeb(mWvCache);
            checkDeviceToken();
        });

        mViewModel.getDeviceTokenMutable().observe(this, (DeviceTokenEntity entity) -> {
            // The token value itself is not read; its arrival only moves the flow on to the login
            // check.
            checkLogin();
        });

        mViewModel.getRouteMutable().observe(this, (RouteEntity routeEntity) -> {
            if (routeEntity != null) {
                this.routeEntity = routeEntity;
                route = routeEntity.getRoute();
                routeLogic();
            }
        });
    }


    private void initAnimation() {
        // Fades from fully transparent to opaque over 3000 ms with no repeat. Fill-after keeps the
        // image opaque when the fade ends instead of snapping back.
        AlphaAnimation mAnimation = new AlphaAnimation(0f, 1.0f);
        mAnimation.setDuration(3000);
        mAnimation.setFillAfter(true);
        mAnimation.setRepeatCount(0);
        ivSplashBg.startAnimation(mAnimation);

        // The listener is attached just after the start call, but the end callback comes only when
        // the fade completes, about three seconds later, and that starts the consent check.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override

            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation){
                animationFinished = true;
                checkPrivacyAgreement();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }


    /**
     * 初始化第三方SDK并获取入口配置
     */
    private void checkPermission() {
        // Reached only after consent, either just given or stored earlier. Bugly is set up before
        // the entrypoint request whose result continues the chain.
        initThirdSdk();
        mViewModel.getEntrypointDate();
    }

    /**
     * 检查是否登录
     */
    private void checkLogin() {
        String basicToken = SPUtils.get("userRefreshToken", "");
        // An empty or missing refresh token means no saved session, so the login screen opens and
        // the splash closes. Otherwise the route request decides where to go.
        if (TextUtils.isEmpty(basicToken)) {
            loginLogic();
            finish();
        } else {
            mViewModel.getRouteDate();
        }
    }

    private void routeLogic() {
        if (routeEntity != null) {
            // When LoginJumpUtils.isToHome reports true, this method returns without opening a
            // page or finishing the splash.
            boolean hasLogin = LoginJumpUtils.isToHome(getActivity());
            if(hasLogin){
                return;
            }
            Uri route = Uri.parse(routeEntity.getRoute());
            // Only the path is compared, so any query on a /Start/CorrelationDoctor route is
            // ignored and /Start/PublicWelfare opens instead.
            if ("/Start/CorrelationDoctor".equals(route.getPath())) {
                ARouter.getInstance()
                        .build("/Start/PublicWelfare")
                        .navigation(getActivity(), new FragmentNavigationCallback(true));
                finish();
                return;
            }
            // A questionnaire route opens in the web page with its id, scope and redo flag; redo
            // defaults to false. The splash is finished after opening the page.
            if ("/Assess/Questionnaire".equals(route.getPath())) {
                String id = route.getQueryParameter("id");
                String scope = route.getQueryParameter("scope");
                boolean redo = route.getBooleanQueryParameter("redo",false);
                // For example, the route /Assess/Questionnaire?id=7&scope=home gives the url
                // /patient-web/site/#/getQuestionnaire?id=7&scope=home&redo=false.
                ARouter.getInstance()
                        .build("/Common/Web")
                        .withString("url", "/patient-web/site/#/getQuestionnaire?id="+id + "&scope=" + scope + "&redo=" + String.valueOf(redo))
                        .navigation();
                finish();
                return;
            }

            // Any other route string goes whole to ARouter, query included, with the same
            // navigation callback as the public welfare case.
            ARouter.getInstance()
                    .build(Uri.parse(routeEntity.getRoute()))
                    .navigation(getActivity(), new FragmentNavigationCallback(true));

            finish();
        }
    }

    private void loginLogic() {
        // The stored login mode, false when never saved, is passed on so the login screen starts
        // in the mode last stored.
        boolean loginModeIsEmail = SPUtils.get("loginModeIsEmail",false);
        ARouter.getInstance().build("/Start/Login").withBoolean("loginModeIsEmail", loginModeIsEmail).navigation();
    }

    /**
     * 检查设备token
     */
    private void checkDeviceToken() {
        String deviceToken = SPUtils.get("X-Ca-Device-Token", "");
        if (TextUtils.isEmpty(deviceToken)) {
            // Passes true only when nothing is stored under X-Ca-Device-Token, and false when a
            // token already exists.
            mViewModel.getDeviceTokenDate(true);
        } else {
            mViewModel.getDeviceTokenDate(false);
        }
    }

    private void checkPrivacyAgreement() {
        // Guards against running before the fade ends. The only caller is the animation end
        // callback, which sets the flag first.
        if(animationFinished){
            boolean agree = SPUtils.get("agreePrivacyFlag" , false);
            if(!agree){
                SPUtils.get("privacyContent","");
                DialogUtils.createUserAgrementDialog(this, "", v -> {
                    // Accepting stores the flag, so later launches skip the dialog and go straight
                    // to checkPermission.
                    SPUtils.put("agreePrivacyFlag" , true);
                    checkPermission();
                }, v -> {
                    // Declining stores false, so the dialog shows again on the next launch, and
                    // opens the deny dialog.
                    SPUtils.put("agreePrivacyFlag" , false);
                    showDenyDialog();
                },true);
            }else {
                checkPermission();
            }
        }
    }
    private void showDenyDialog() {
        DialogUtils.createTwoButton(this,"",getString(com.torsavel.commonlib.R.string.id_62b43809e4b05aca4303eb5c),getString(com.torsavel.commonlib.R.string.id_62b4384ce4b05aca4303eb5d)
                ,getString(com.torsavel.commonlib.R.string.id_62b438a5e4b05aca4303eb5e),v->{
            // The listener given here exits the whole app through AppManager; null is passed for
            // the other action.
            AppManager.getAppManager().AppExit(getActivity());
        },null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 网络重新加载
     */
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // The success state is shown before retrying. The retry picks the step that failed: the
        // entrypoint request while no entrypoint result has come, otherwise the device-token
        // check.
        loadingService.showSuccess();
        if (isEntrypoint) {mViewModel.getEntrypointDate();} else {checkDeviceToken();}
    }

    private void initConfig() {
        // Runs in onCreate before the duplicate-launch guards, so these setups happen even when
        // the splash finishes at once.
        PageOperationUtil.cleanOperationFlag();
        initLoadLayoutRes(com.torsavel.commonlib.R.layout.common_load_layout);
        AppDatabaseHelper.init(getApplicationContext());
        // Bluetooth logging follows the app's debug flag and uses the tag ble_log.
        BluetoothDeviceManager.getInstance().init(BaseApplication.getAppContext(), Utils.getInstance().getIsDebug(), "ble_log");
        // Photos go to a folder named after the app under the public DCIM directory; the path ends
        // in a separator.
        PhotoUtils.initPhotoRoute(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + AppUtils.getAppName(this) + File.separator);
    }

    private void initThirdSdk() {
        initBugly();
    }
    private void initBugly() {
        BugLyUtils.initBugly(this, "YOUR_BUGLY_APP_ID");

        // The user id is attached to crash reports only when the current user entity's id is
        // non-empty.
        String userId = UserUtils.getInstance().getUserEntity().getId();
        if (!TextUtils.isEmpty(userId)) {
            BugLyUtils.setUserId(userId);
        }
    }

    private void initOneLogin() {
        OneLoginHelper.with()
                .setLogEnable(false)
                .init(this, "YOUR_ONE_LOGIN_APP_ID").
                register(null, 8000);
    }


    @Override
    protected int initContentView() {
        return R.layout.start_activity_splash;
    }
}
