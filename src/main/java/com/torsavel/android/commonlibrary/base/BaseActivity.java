/*
 * Each screen follows the same lifecycle. onCreate registers it with AppManager, builds the layout
 * and its helpers, then sets up EventBus and the network callback. onDestroy undoes these in
 * reverse and removes the screen from AppManager last. Connection changes arrive on a system
 * thread and are handed to the main thread before any @Network method runs. The spinner dialog is
 * made on first use and reused for the life of the screen.
 */
package com.torsavel.android.commonlibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.loading.core.LoadService;
import com.torsavel.android.commonlibrary.loading.page.Page;
import com.torsavel.android.commonlibrary.network.type.NetType;
import com.torsavel.commonlib.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of every screen. It sets the layout of initContentView() and binds its views, keeps
 * itself in AppManager, registers on EventBus when it has @Subscribe methods, tells its
 * @Network methods about connection changes, and wraps its content in a LoadService so that
 * the LoadingSir pages can be shown in its place. The views with the ids toolbar and
 * refreshLayout, when the layout has them, are mToolbar and mRefreshLayout.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Toolbar mToolbar;
    protected SmartRefreshLayout mRefreshLayout;
    protected LoadService loadingService;

    private Unbinder unbinder;
    private Dialog progressDialog;
    /** The layout of the spinner dialog, set once for every screen at start; 0 is a plain spinner. */
    private static int loadLayoutRes;
    private ConnectivityManager.NetworkCallback networkCallback;
    private NetType lastNetType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The layout resource to set. 0 means the subclass builds its own content; then nothing is
     * bound, and loadingService, mToolbar and mRefreshLayout stay null.
     */
    protected abstract int initContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the layout is built, so the screen is already in the stack while subclass
        // code after super.onCreate runs.
        AppManager.getAppManager().addActivity(this);
        int layoutId = initContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
            ViewGroup content = findViewById(android.R.id.content);
            // The first child of android.R.id.content is the inflated layout root. The LoadService
            // wraps it so pages can take its place, and taps on a reload page call onNetReload.
            if (content != null && content.getChildCount() > 0) {
                loadingService = LoadService.register(content.getChildAt(0), this::onNetReload);
            }
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar instanceof Toolbar) {
                mToolbar = (Toolbar) toolbar;
                mToolbar.setNavigationOnClickListener(v -> onBackPressed());
                // The activity title, such as its manifest label, fills the toolbar only when the
                // layout gave the toolbar no title of its own.
                if (getTitle() != null && mToolbar.getTitle() == null) {
                    mToolbar.setTitle(getTitle());
                }
            }
            View refreshLayout = findViewById(R.id.refreshLayout);
            if (refreshLayout instanceof SmartRefreshLayout) {
                mRefreshLayout = (SmartRefreshLayout) refreshLayout;
            }
        }
        // EventBus refuses to register a class with no @Subscribe methods and throws when one
        // object registers twice, so both checks are needed.
        if (Subscribers.hasSubscribeMethods(getClass(), BaseActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerNetwork();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, because a dialog still showing when its activity is destroyed leaks its
        // window.
        setProgressVisible(false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterNetwork();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Removed last, so the screen can still be found through AppManager while it tears down.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public BaseActivity getActivity() {
        return this;
    }

    public LoadService getLoadingService() {
        return loadingService;
    }

    public void showLoadingServicePage(Class<? extends Page> page) {
        if (loadingService != null) {
            loadingService.showPage(page);
        }
    }

    /**
     * Called when a LoadingSir page other than the default one is tapped: load the screen again.
     */
    public void onNetReload(View v) {
    }

    /**
     * Writes the shared static field, so it affects every dialog made afterwards on any screen; a
     * dialog already built keeps its layout.
     */
    public void initLoadLayoutRes(int layoutRes) {
        loadLayoutRes = layoutRes;
    }

    /**
     * Shows or hides a spinner over the screen.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            // A finishing or destroyed activity cannot show a dialog, so the request is dropped;
            // hiding still works in that state.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (loadLayoutRes != 0) {
                    progressDialog.setContentView(loadLayoutRes);
                } else {
                    progressDialog.setContentView(new ProgressBar(this));
                }
                progressDialog.setCanceledOnTouchOutside(false);
                Window window = progressDialog.getWindow();
                if (window != null) {
                    // A transparent window background, so only the spinner or custom layout shows
                    // and not the dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void registerNetwork() {
        // Screens without @Network methods register no callback.
        final List<Method> methods = Subscribers.networkMethods(getClass());
        if (methods.isEmpty()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                // Wi-Fi maps to WIFI, cellular to MOBILE, and any other transport, such as
                // Ethernet, to AUTO.
                NetType type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetType.WIFI
                        : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetType.MOBILE : NetType.AUTO;
                post(methods, type);
            }

            @Override
            public void onLost(@NonNull Network network) {
                post(methods, NetType.NONE);
            }
        };
        // Follows the system default network; the callback runs off the main thread.
        manager.registerDefaultNetworkCallback(networkCallback);
    }

    private void post(final List<Method> methods, final NetType type) {
        mainHandler.post(() -> {
            // onCapabilitiesChanged can fire again for the same network, so repeats of the last
            // type are dropped. Example: WIFI, WIFI, NONE, MOBILE calls the methods three times.
            // The check runs on the main thread, so lastNetType needs no lock.
            if (isFinishing() || isDestroyed() || type == lastNetType) {
                return;
            }
            lastNetType = type;
            for (Method method : new ArrayList<>(methods)) {
                NetType wanted = method.getAnnotation(com.torsavel.android.commonlibrary.network.annotation.Network.class).netType();
                // A method marked AUTO gets every change; a method marked WIFI gets only WIFI.
                // Each method is called with the type as its single argument.
                if (wanted == NetType.AUTO || wanted == type) {
                    try {
                        method.invoke(this, type);
                    } catch (IllegalAccessException e) {
                        // Reflection failures are rethrown unchecked on the main thread. For an
                        // exception thrown by the method itself, that exception becomes the cause
                        // of the RuntimeException.
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        });
    }

    private void unregisterNetwork() {
        if (networkCallback == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            try {
                manager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // Not registered any more.
            }
        }
        // Cleared so that a second call returns at once.
        networkCallback = null;
    }
}
