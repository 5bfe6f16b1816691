/*
 * Binds the web activity's five views by id when constructed and clears them in unbind, following
 * ButterKnife's Unbinder contract. The single-argument constructor searches the window's decor
 * view, so it must run after the activity's content view is set.
 */
package com.torsavel.commonlib.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.commonlib.R;

public class JSWebActivity_ViewBinding implements Unbinder {
  private JSWebActivity target;

  public JSWebActivity_ViewBinding(JSWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both web layouts (phone and tablet) must declare all five ids.
   */
  public JSWebActivity_ViewBinding(JSWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // change fails at bind time rather than later.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.flWeb = Utils.findRequiredViewAsType(source, R.id.flWeb, "field 'flWeb'", FrameLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JSWebActivity target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object outlives its
    // window.
    target.tvSkip = null;
    target.webView = null;
    target.tvTitle = null;
    target.flWeb = null;
    target.rlTitle = null;
  }
}
