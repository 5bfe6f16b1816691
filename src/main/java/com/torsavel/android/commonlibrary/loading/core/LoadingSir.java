package com.torsavel.android.commonlibrary.loading.core;

import com.torsavel.android.commonlibrary.loading.page.Page;

/**
 * The pages every screen can show in place of its content, set once by the application:
 * beginBuilder().addPage(...).setDefaultPage(...).commit(). The default page is the one shown
 * while a screen reloads after a tap on another page.
 */
public class LoadingSir {

    private static volatile LoadingSir loadingSir = new LoadingSir(new Builder());

    private final Class<? extends Page> defaultPage;

    private LoadingSir(Builder builder) {
        defaultPage = builder.defaultPage;
    }

    public static LoadingSir getDefault() {
        return loadingSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public Class<? extends Page> getDefaultPage() {
        return defaultPage;
    }

    public static class Builder {
        private Class<? extends Page> defaultPage;

        /**
         * Names a page the screens show; each screen makes its own copy of a page class when it
         * first shows it (LoadService), so nothing is kept here.
         */
        public Builder addPage(Page page) {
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
