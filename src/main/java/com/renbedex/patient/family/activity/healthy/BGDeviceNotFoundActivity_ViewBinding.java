/*
 * Fills BGDeviceNotFoundActivity's three view fields by looking up each id in a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class BGDeviceNotFoundActivity_ViewBinding implements Unbinder {
  private BGDeviceNotFoundActivity target;

  public BGDeviceNotFoundActivity_ViewBinding(BGDeviceNotFoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BGDeviceNotFoundActivity_ViewBinding(BGDeviceNotFoundActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name is used to describe that failure.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvSolutions = Utils.findRequiredViewAsType(source, R.id.tvSolutions, "field 'tvSolutions'", TextView.class);
    target.btnReconnect = Utils.findRequiredViewAsType(source, R.id.btnReconnect, "field 'btnReconnect'", Button.class);
  }

  @Override
  public void unbind() {
    BGDeviceNotFoundActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvSolutions = null;
    target.btnReconnect = null;
  }
}
