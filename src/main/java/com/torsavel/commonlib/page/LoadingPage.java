/*
 * Page subclass whose only job is to supply the loading layout resource through onCreateView.
 */
package com.torsavel.commonlib.page;

import com.torsavel.android.commonlibrary.loading.page.Page;
import com.torsavel.commonlib.R;

/**
 * Loading-state page shown while a request is running.
 */
public class LoadingPage extends Page {

    @Override
    protected int onCreateView() {
        return R.layout.common_loading_page_loading_layout;
    }
}
