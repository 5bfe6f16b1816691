/*
 * Sets up the shared libraries when the app process starts: refresh-layout defaults in a static
 * block, then in onCreate the WebView data path, a device plugin, utilities, logging, an HTTP
 * client with per-request headers, routing, the database, loading pages, a screen-state receiver
 * and the ECG manager. Crash logging is set up on a background thread. Screen events are
 * rebroadcast as app-level actions, and the static keep-alive flag decides whether screen-off also
 * opens OnePxActivity. The ECG manager is released in onTerminate.
 */
package com.torsavel.commonlib.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridevan.plugin.ble.AHDevicePlugin;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.loading.core.LoadingSir;
import com.torsavel.android.httplibrary.RxHttpUtils;
import com.torsavel.android.httplibrary.config.OkHttpConfig;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.httplibrary.interfaces.BuildHeadersListener;
import com.torsavel.android.httplibrary.sign.HttpSignHeader;
import com.torsavel.android.loglibrary.LogManager;
import com.torsavel.android.loglibrary.crash.CrashHandler;
import com.torsavel.android.loglibrary.crash.CrashHandlerListener;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.blelib.InitSDK;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.activity.OnePxActivity;
import com.torsavel.commonlib.db.AppDatabase;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.page.LoadingPage;
import com.torsavel.commonlib.receiver.ScreenBroadcastReceiver;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * <pre>
 *     desc   : 各组件通用的 Application
 * </pre>
 */
public class CommonApplication extends BaseApplication {

    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Shared across the process and read by the screen receiver on each screen-off, so a change
     * takes effect at the next screen-off event.
     */
    private static boolean isKeepAlive = false;

    static {
        //全局设置默认的头部和底部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //更换主题颜色值
                layout.setPrimaryColorsId(R.color.common_color_primary, android.R.color.white);
                return new BezierRadarHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called first because the WebView data directory suffix can only be set before any
        // WebView is used in the process.
        initWebView();
        InitSpO2SDK();
        //Utils初始化
        Utils.getInstance().init(this, false)
                .setToastImgId(R.drawable.common_toast_img_ic_vector);

        //初始化 Log 模块
        LogManager.getInstance().init(this);

        //HttpLibrary配置
        RxHttpUtils.getInstance().init(this, BaseConfig.SIGN_KEY, false).config().setOkClient(createOkHttp());

        //全局Header信息设置
        HttpSignHeader.setBuildHeadersListener(new BuildHeadersListener() {
            @Override
            public Map<String, String> buildHeaders(Request request) {
                // Built fresh on each call, so a token saved after start-up is picked up by the
                // next call; values that are not stored go out as empty strings.
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", SPUtils.get(BaseConfig.USER_ACCESS_TOKEN, ""));
                map.put("X-Ca-Device-Token", SPUtils.get("X-Ca-Device-Token", ""));
                map.put("Accept-Language", LocalUtils.getDefaultLanguageCountry());
                return map;
            }
        });

        // 初始化 ARouter
        ARouter.init(this);
        initTalkingData();
        //数据库初始化
        AppDatabase.getInstance(getApplicationContext());
        //LoadingSir在Application中初始化
        LoadingSir.beginBuilder().addPage(new LoadingPage())
                .addPage(new ErrorPage())
                .setDefaultPage(LoadingPage.class)
                .commit();
        // Registered at runtime because Android delivers screen-on and screen-off broadcasts only
        // to receivers registered in code.
        registScreenBroadcast();
        //初始化悦蓝德配置项
        InitSDK.getInstance().setDebug(false)
                .setYolandaConfigPath("file:///android_asset/YolandaScaleConfig.qn")
                .setYolandaAppId(BaseConfig.YOLANDA_APPID).init(this);
        //心电贴初始化
        EcgDeviceManager.getInstance().initConfig(this);

        //开启子线程处理任务
        new Thread() {
            // Runs off the main thread, so onCreate returns without waiting for crash handler
            // setup.
            @Override
            public void run() {
                //初始化本地日志保存
                initCrashHandler();
            }
        }.start();
    }

    private void initWebView() {
        // Below API 28 nothing is set, since setDataDirectorySuffix and getProcessName exist only
        // from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //解决实际运行中出现多进程使用同一个数据目录崩溃的问题
            WebView.setDataDirectorySuffix(getProcessName());
        }
    }

    /**
     * The plugin is initialised, then its receiver is registered, then debug mode is opened, all
     * against the application context rather than an activity.
     */
    private void InitSpO2SDK() {
        //初始化氧悦宝定制版SDK
        AHDevicePlugin.getInstance().initPlugin(getApplicationContext());
        //注册广播
        AHDevicePlugin.getInstance().registerReceiver(getApplicationContext());
        AHDevicePlugin.getInstance().openDebugMode("plugin.debug");
    }

    private OkHttpClient createOkHttp() {
        // The client asks HttpSignHeader for headers on each request instead of fixing them at
        // build time, so header values are not frozen when the client is built.
        return new OkHttpConfig.Builder(this)
                .setHeaders(new BuildHeadersListener() {
                    @Override
                    public Map<String, String> buildHeaders(Request request) {
                        return HttpSignHeader.getNewHeaders(request);
                    }
                }).build();
    }

    private void initCrashHandler() {
        // Without mounted external storage no crash handler is installed at all, so crashes are
        // not saved locally.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            CrashHandler.getInstance().init(this);
            CrashHandler.getInstance().setCrashHandlerListener(new CrashHandlerListener() {
                @Override
                public void exitApp() {
                    // Cached API instances are dropped first, then AppExit is given the current
                    // activity to close the app.
                    ApiServiceFactory.getInstance().clearAllApi();
                    AppManager.getAppManager().AppExit(AppManager.getAppManager().currentActivity());
                }
            });
        }
    }

    private void initTalkingData() {
    }

    public static boolean isKeepAlive() {
        return isKeepAlive;
    }

    public static void setIsKeepAlive(boolean isKeepAlive) {
        CommonApplication.isKeepAlive = isKeepAlive;
    }

    /**
     * 注册广播
     */
    public void registScreenBroadcast() {
        // Listens for screen on, screen off and unlock, and re-sends each as a broadcast with the
        // action lightScreen, darkScreen or unlockScreen.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver(new ScreenBroadcastReceiver.ScreenStateListener() {
            @Override
            public void onScreenStateChange(final String action) {

                //一像素 KeepAlive
                //亮屏"lightScreen";
                //黑屏"darkScreen";
                //开启熄屏后 调用1像素画面
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    sendBroadcast(new Intent("lightScreen"));
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    sendBroadcast(new Intent("darkScreen"));
                    // Screen-off opens OnePxActivity only when keep-alive is on; the darkScreen
                    // broadcast above goes out either way.
                    if (isKeepAlive()) {
                        Intent intent = new Intent(getApplicationContext(), OnePxActivity.class);
                        // Needed because the activity is started from the application context,
                        // which has no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    sendBroadcast(new Intent("unlockScreen"));
                }


            }
        });
        registerReceiver(mScreenReceiver, filter);
    }


    /**
     * 当系统运行内存过低的时候会调用这个回调方法
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 系统配置发生改变的时候会调用这个的回调方法
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 系统在运行过程中，会根据不同的情况送出不同的内存回收命令，程序可通过重写onTrimMemory()
     * 回调方法在系统送出内存回收命令时，回收一些不必要的内存
     *
     * @param level
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 应用终止时释放心电贴资源
     */
    @Override
    public void onTerminate() {
        // ECG resources are released before the base class runs its own termination.
        EcgDeviceManager.getInstance().onDestory();
        super.onTerminate();
    }

}
