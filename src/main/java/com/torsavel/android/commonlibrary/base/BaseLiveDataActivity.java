/*
 * onCreate runs BaseActivity's setup first, so loadingService and mRefreshLayout exist before the
 * view model's observers need them. It then fetches the view model and watches it for the screen's
 * lifetime.
 */
package com.torsavel.android.commonlibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;

/**
 * A screen with a view model: mViewModel is of the type argument VM (a plain BaseViewModel when
 * there is none), and its spinner and page requests are shown here.
 */
public abstract class BaseLiveDataActivity<VM extends BaseViewModel> extends BaseActivity {

    protected VM mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves VM against the running subclass; for example, class Login extends
        // BaseLiveDataActivity<LoginVM> gives LoginVM.
        Class<?> viewModelClass = TypeToken.of(getClass()).resolveType(BaseLiveDataActivity.class.getTypeParameters()[0]).getRawType();
        // The provider returns the same instance for this screen across configuration changes, and
        // makes it through its Application constructor the first time.
        mViewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get((Class<? extends BaseViewModel>) viewModelClass);
        mViewModel.attach(this);
        ((BaseViewModel<?>) mViewModel).progressVisible.observe(this, this::setProgressVisible);
        ((BaseViewModel<?>) mViewModel).pageState.observe(this, state -> state.applyTo(loadingService, mRefreshLayout));
    }

    @Override
    protected void onDestroy() {
        if (mViewModel != null) {
            mViewModel.detach(this);
        }
        super.onDestroy();
    }
}
