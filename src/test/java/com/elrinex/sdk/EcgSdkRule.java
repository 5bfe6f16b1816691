package com.elrinex.sdk;

import android.app.Application;

import com.elrinex.sdk.Others.Utils.Logger.LogLevel;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.network.OauthManager;
import com.orm.SugarContext;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: starts the SDK afresh on this test's application, its server being one on this
 * machine that answers every request with 401, as the SDK's server does for a client it does not
 * know.
 */
public final class EcgSdkRule {
    private static HttpServer sServer;

    public static void start() throws Exception {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext("/", exchange -> {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
            });
            sServer.start();
        }
        System.setProperty(DfthSDKConfig.BASE_URL_PROPERTY, "http://127.0.0.1:" + sServer.getAddress().getPort() + "/");
        // the SDK keeps itself in statics, which outlive a test's application
        clear(DfthSDKManager.class, "mManager");
        clear(SdkApp.class, "sContext");
        clear(ECGFileUploadManager.class, "sManager");
        SugarContext.terminate();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHandle.init(app);
        DfthSDKConfig config = DfthSDKConfig.getConfig(app, null, "dfth", LogLevel.FULL, 7, "dfth", 1, null);
        config.setClientId("YOUR_CLIENT_ID").setClientSecret("YOUR_CLIENT_SECRET");
        DfthSDKManager.initWithConfig(config);
        DfthSDKManager.getManager().onInit(app);
    }

    /**
     * Puts the test behind the authorisation gate, as an accepted authorisation would.
     */
    public static void authorised() {
        OauthInfo info = new OauthInfo("YOUR_CLIENT_ID", "code", "m1", System.currentTimeMillis() + 3600000L, "org");
        info.setAccessToken("token");
        OauthManager.updateOauthInfo(info);
    }

    /**
     * Runs the main looper until the condition holds; work goes on on other threads.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
