/*
 * Binds SplashActivity's background image and cache web view from its layout, and clears them
 * again, through Butter Knife's Unbinder. Both lookups are required and fail on a missing id or a
 * wrong type. unbind nulls both fields and throws if it is called a second time.
 */
package com.renbedex.patient.family.activity.start;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplashBg = Utils.findRequiredViewAsType(source, R.id.ivSplashBg, "field 'ivSplashBg'", ImageView.class);
    target.mWvCache = Utils.findRequiredViewAsType(source, R.id.wvCache, "field 'mWvCache'", WebView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplashBg = null;
    target.mWvCache = null;
  }
}
