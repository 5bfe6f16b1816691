package com.torsavel.android.commonlibrary.loading.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsavel.android.commonlibrary.loading.page.Page;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a frame in the place of a screen's content view and shows there either the content
 * (showSuccess) or one of the LoadingSir pages (showPage). A tap on a page other than the default
 * one shows the default page and calls the reload listener.
 */
public class LoadService {

    public interface OnReloadListener {
        void onReload(View view);
    }

    private final FrameLayout loadLayout;
    private final View contentView;
    private final OnReloadListener onReloadListener;
    private final Map<Class<? extends Page>, Page> pages = new HashMap<>();

    private LoadService(View contentView, OnReloadListener onReloadListener) {
        this.contentView = contentView;
        this.onReloadListener = onReloadListener;
        Context context = contentView.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Wraps the view (taking its place in its parent, if it has one); the content shows first.
     */
    public static LoadService register(View contentView, OnReloadListener onReloadListener) {
        return new LoadService(contentView, onReloadListener);
    }

    /**
     * The frame that now stands for the content view.
     */
    public View getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        for (Page page : pages.values()) {
            page.getRootView(loadLayout.getContext()).setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public void showPage(Class<? extends Page> pageClass) {
        if (pageClass == null) {
            showSuccess();
            return;
        }
        Page page = page(pageClass);
        for (Page other : pages.values()) {
            if (other != page) {
                other.getRootView(loadLayout.getContext()).setVisibility(View.GONE);
            }
        }
        View pageView = page.getRootView(loadLayout.getContext());
        pageView.setVisibility(View.VISIBLE);
        pageView.bringToFront();
        contentView.setVisibility(View.INVISIBLE);
    }

    private Page page(Class<? extends Page> pageClass) {
        Page page = pages.get(pageClass);
        if (page != null) {
            return page;
        }
        try {
            page = pageClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("page needs a public constructor without arguments: " + pageClass, e);
        }
        View pageView = page.getRootView(loadLayout.getContext());
        loadLayout.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Class<? extends Page> defaultPage = LoadingSir.getDefault().getDefaultPage();
        if (pageClass != defaultPage) {
            pageView.setOnClickListener(v -> {
                if (defaultPage != null) {
                    showPage(defaultPage);
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
        } else {
            pageView.setClickable(true);
        }
        pages.put(pageClass, page);
        return page;
    }
}
