/*
 * Binds the title image and bottom navigation fields of MainHomeActivity by resource id, searching
 * the window's decor view when no root is given, and clears both on unbind. A missing view, or one
 * of the wrong type, makes the binding throw.
 */
package com.renbedex.patient.family.activity.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.EasyBottomNavigationView;

public class MainHomeActivity_ViewBinding implements Unbinder {
  private MainHomeActivity target;

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target, View source) {
    this.target = target;

    target.mIvMainTitle = Utils.findRequiredViewAsType(source, R.id.ivMainTitle, "field 'mIvMainTitle'", ImageView.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'mBottomNavigation'", EasyBottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMainTitle = null;
    target.mBottomNavigation = null;
  }
}
