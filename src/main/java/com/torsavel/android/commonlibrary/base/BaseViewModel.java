/*
 * The view model never touches views. It writes progressVisible and pageState, and the owning
 * screen observes them to show the spinner and pages. The model is built by reflection in the
 * constructor, so it exists before any other call. When the view model is cleared, requests under
 * the model's tag are cancelled and the link to the screen is dropped.
 */
package com.torsavel.android.commonlibrary.base;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.loading.core.LoadService;
import com.torsavel.android.commonlibrary.loading.page.Page;
import com.torsavel.android.httplibrary.proxy.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The view model of a BaseLiveDataActivity or BaseLiveDataFragment. mModel is made from the type
 * argument M. The screen watches the spinner and the page this model asks for; the results go
 * out through subscribe(key), one LiveData per key.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {

    /**
     * What the screen shows in place of its content: a page, or the content itself (page null).
     * isRefresh: the request came from pulling the list, which keeps showing while it loads. Once a
     * request completes, the list's pull and load-more spinners close.
     */
    public static class PageState {
        public final Class<? extends Page> page;
        public final boolean isRefresh;
        public final boolean complete;

        PageState(Class<? extends Page> page, boolean isRefresh, boolean complete) {
            this.page = page;
            this.isRefresh = isRefresh;
            this.complete = complete;
        }

        void applyTo(LoadService loadService, SmartRefreshLayout refreshLayout) {
            // Example: isRefresh true and not complete while the list is being pulled returns
            // here, so no loading page covers the list. Once complete, both spinners close and the
            // page or content shows.
            if (refreshLayout != null && (isRefresh || complete)) {
                if (complete) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else if (refreshLayout.isRefreshing()) {
                    // The pulled list shows its own spinner.
                    return;
                }
            }
            // With no LoadService (a screen with no layout), only the refresh spinners are
            // handled.
            if (loadService == null) {
                return;
            }
            if (page == null) {
                loadService.showSuccess();
            } else {
                loadService.showPage(page);
            }
        }
    }

    protected M mModel;
    protected BaseActivity mActivity;

    private final Map<String, MutableLiveData<?>> liveDataMap = new HashMap<>();
    final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();
    final MutableLiveData<PageState> pageState = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        Class<?> modelClass = TypeToken.of(getClass()).resolveType(BaseViewModel.class.getTypeParameters()[0]).getRawType();
        try {
            // newInstance needs an accessible no-argument constructor, so M cannot be abstract or
            // a non-static inner class.
            mModel = (M) modelClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("model needs a public constructor without arguments: " + modelClass, e);
        }
    }

    /**
     * The LiveData kept under key, made on first use.
     */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> subscribe(String key) {
        // Locked so that two threads asking for a new key get the same LiveData. Because of the
        // unchecked cast, every caller of one key must use the same T.
        synchronized (liveDataMap) {
            MutableLiveData<?> liveData = liveDataMap.get(key);
            if (liveData == null) {
                liveData = new MutableLiveData<T>();
                liveDataMap.put(key, liveData);
            }
            return (MutableLiveData<T>) liveData;
        }
    }

    public void showProgressVisible(boolean visible) {
        set(progressVisible, visible);
    }

    /**
     * A request has ended: the spinner goes and the content shows again.
     */
    public void requestComplete(boolean isRefresh) {
        requestComplete(isRefresh, null);
    }

    /**
     * A request has ended: the spinner goes and the page shows (the content, when page is null).
     */
    public void requestComplete(boolean isRefresh, Class<? extends Page> page) {
        set(progressVisible, false);
        set(pageState, new PageState(page, isRefresh, true));
    }

    /**
     * complete is false, so the refresh spinners stay open, and during a pull the page is skipped.
     */
    public void showLoadingServicePage(boolean isRefresh, Class<? extends Page> page) {
        set(pageState, new PageState(page, isRefresh, false));
    }

    /**
     * Like requestComplete but without hiding the spinner dialog: the refresh spinners close and
     * the content shows.
     */
    public void showLoadingServiceSuccess(boolean isRefresh) {
        set(pageState, new PageState(null, isRefresh, true));
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    void attach(BaseActivity activity) {
        mActivity = activity;
    }

    void detach(BaseActivity activity) {
        // Clears the link only when it is still this screen, so a newer screen attached to the
        // same view model keeps its link.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public String getString(int resId) {
        // Uses the application context, which still works after the screen is gone.
        return getApplication().getString(resId);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Asks HttpHelper to cancel the requests sent under the model's tag.
        HttpHelper.getInstance().cancel(mModel.getTag());
        mActivity = null;
    }

    private static <T> void set(MutableLiveData<T> liveData, T value) {
        // On the main thread the value is set at once. From other threads postValue delivers it
        // later on the main thread, and of several posts made before delivery only the last
        // arrives.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
