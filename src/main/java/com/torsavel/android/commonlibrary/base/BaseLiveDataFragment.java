/*
 * Works like the activity version, but the view model is kept per fragment and linked to the
 * hosting activity.
 */
package com.torsavel.android.commonlibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.reflect.TypeToken;

/**
 * A fragment with a view model: mViewModel is of the type argument VM (a plain BaseViewModel
 * when there is none), and its spinner and page requests are shown here.
 */
public abstract class BaseLiveDataFragment<VM extends BaseViewModel> extends BaseFragment {

    protected VM mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> viewModelClass = TypeToken.of(getClass()).resolveType(BaseLiveDataFragment.class.getTypeParameters()[0]).getRawType();
        // ViewModelProvider(this) scopes the view model to this fragment rather than the host, so
        // sibling fragments get separate instances.
        mViewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get((Class<? extends BaseViewModel>) viewModelClass);
        mViewModel.attach(getBaseActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((BaseViewModel<?>) mViewModel).progressVisible.observe(getViewLifecycleOwner(), this::setProgressVisible);
        ((BaseViewModel<?>) mViewModel).pageState.observe(getViewLifecycleOwner(), state -> state.applyTo(loadingService, mRefreshLayout));
        // super runs initView, so the observers are already in place when initView first asks for
        // a page or the spinner.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mViewModel != null) {
            mViewModel.detach(getBaseActivity());
        }
        super.onDestroy();
    }
}
