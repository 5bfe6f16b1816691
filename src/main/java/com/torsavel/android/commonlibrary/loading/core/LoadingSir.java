package com.torsavel.android.commonlibrary.loading.core;

import com.torsavel.android.commonlibrary.loading.page.Page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages every screen can show in place of its content, set once by the application:
 * beginBuilder().addPage(...).setDefaultPage(...).commit(). The default page is the one shown
 * while a screen reloads after a tap on another page.
 */
public class LoadingSir {

    private static volatile LoadingSir loadingSir = new LoadingSir(new Builder());

    private final List<Class<? extends Page>> pages;
    private final Class<? extends Page> defaultPage;

    private LoadingSir(Builder builder) {
        pages = Collections.unmodifiableList(new ArrayList<>(builder.pages));
        defaultPage = builder.defaultPage;
    }

    public static LoadingSir getDefault() {
        return loadingSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public List<Class<? extends Page>> getPages() {
        return pages;
    }

    public Class<? extends Page> getDefaultPage() {
        return defaultPage;
    }

    public static class Builder {
        private final List<Class<? extends Page>> pages = new ArrayList<>();
        private Class<? extends Page> defaultPage;

        public Builder addPage(Page page) {
            pages.add(page.getClass());
            return this;
        }

        public Builder setDefaultPage(Class<? extends Page> defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void commit() {
            loadingSir = new LoadingSir(this);
        }
    }
}
