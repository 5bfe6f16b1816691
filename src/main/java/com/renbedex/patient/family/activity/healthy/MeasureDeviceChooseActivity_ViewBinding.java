/*
 * Binds MeasureDeviceChooseActivity's three @BindView fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * form searches any given root.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class MeasureDeviceChooseActivity_ViewBinding implements Unbinder {
  private MeasureDeviceChooseActivity target;

  @UiThread
  public MeasureDeviceChooseActivity_ViewBinding(MeasureDeviceChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureDeviceChooseActivity_ViewBinding(MeasureDeviceChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. A layout
    // lacking any of these ids therefore fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.torsavel.commonlib.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeasureDeviceChooseActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;
  }
}
