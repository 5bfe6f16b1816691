/*
 * Connects MaterialDetailActivity's annotated fields and its click handler to views found in the
 * activity window. The constructor looks up four required views by id and assigns them into the
 * activity, then wires the back icon to viewBack through a debouncing listener. unbind reverses
 * this by clearing those fields and that listener, and it may run only once.
 */
package com.renbedex.patient.family.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  private MaterialDetailActivity target;

  private View ivBackView;

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialDetailActivity_ViewBinding(final MaterialDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
    target.tvMaterialTtitle = Utils.findRequiredViewAsType(source, R.id.tvMaterialTtitle, "field 'tvMaterialTtitle'", TextView.class);
    target.tvMaterialTime = Utils.findRequiredViewAsType(source, R.id.tvMaterialTime, "field 'tvMaterialTime'", TextView.class);
    // The back view is kept in a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'viewBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvContent = null;
    target.tvMaterialTtitle = null;
    target.tvMaterialTime = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
