/*
 * The view is built in onCreateView and completed in onViewCreated, where initView runs.
 * onDestroyView unbinds the views, but the EventBus registration lasts from onCreate to onDestroy
 * and so outlives view recreation. Spinner and finish calls go to the hosting activity. They do
 * nothing when there is no host, and the spinner call also does nothing when the host is not a
 * BaseActivity.
 */
package com.torsavel.android.commonlibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.loading.core.LoadService;
import com.torsavel.android.commonlibrary.loading.page.Page;
import com.torsavel.commonlib.R;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments: the layout of initContentView() with its views bound, then
 * initView. mToolbar is the toolbar of the fragment's layout or else of the hosting screen;
 * mRefreshLayout is the view with the id refreshLayout. Like BaseActivity it registers on
 * EventBus when it has @Subscribe methods and wraps its view in a LoadService.
 */
public abstract class BaseFragment extends Fragment {

    protected Toolbar mToolbar;
    protected SmartRefreshLayout mRefreshLayout;
    protected LoadService loadingService;

    private View rootView;
    private Unbinder unbinder;

    protected abstract int initContentView();

    /**
     * Runs from onViewCreated, after the views are bound and the LoadService wraps them; the
     * default does nothing.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Subscribers.hasSubscribeMethods(getClass(), BaseFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(initContentView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loadingService = LoadService.register(rootView, this::onNetReload);
        View toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            // Back on the fragment's own toolbar asks onBackPressed first and closes the host
            // activity only when it returns false.
            mToolbar.setNavigationOnClickListener(v -> {
                if (!onBackPressed()) {
                    finish();
                }
            });
        } else if (getActivity() instanceof BaseActivity) {
            // Falls back to the activity's toolbar, so setTitle here changes the host's title bar;
            // this stays null when the host has no toolbar.
            mToolbar = ((BaseActivity) getActivity()).mToolbar;
        }
        View refreshLayout = rootView.findViewById(R.id.refreshLayout);
        if (refreshLayout instanceof SmartRefreshLayout) {
            mRefreshLayout = (SmartRefreshLayout) refreshLayout;
        }
        // Returns the LoadService layout that wraps rootView, not rootView itself, so LoadingSir
        // pages can replace the content; onViewCreated receives this wrapper.
        return loadingService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public <T extends View> T findViewById(int id) {
        // Searches only the inflated layout, and returns null before onCreateView has run.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // Casts without a check, so a host that is not a BaseActivity throws ClassCastException;
        // returns null when not attached.
        return (BaseActivity) getActivity();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setTitle(int resId) {
        // Resolves the string and sets it on mToolbar; nothing happens when there is no toolbar.
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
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
     * Called when a LoadingSir page other than the default one is tapped: load again.
     */
    public void onNetReload(View v) {
    }

    /**
     * Asked first when back is pressed in the hosting FragmentParentActivity.
     *
     * @return true when the fragment has handled it
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void setProgressVisible(boolean visible) {
        // Uses the activity's single dialog, so all fragments of one screen share one spinner.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setProgressVisible(visible);
        }
    }
}
