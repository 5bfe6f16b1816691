/*
 * Page variant whose view is the common error layout resource, returned from onCreateView.
 */
package com.torsavel.commonlib.page;

import com.torsavel.android.commonlibrary.loading.page.Page;
import com.torsavel.commonlib.R;

public class ErrorPage extends Page {

  @Override
  protected int onCreateView() {
    return R.layout.common_loading_page_error_layout;
  }
}
