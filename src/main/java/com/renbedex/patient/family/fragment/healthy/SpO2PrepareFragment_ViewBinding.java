/*
 * Links SpO2PrepareFragment's switch text and back image to views in the given root by id, and
 * clears both on unbind. A missing or mistyped view fails the lookup, and unbind may run only
 * once.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class SpO2PrepareFragment_ViewBinding implements Unbinder {
  private SpO2PrepareFragment target;

  public SpO2PrepareFragment_ViewBinding(SpO2PrepareFragment target, View source) {
    this.target = target;

    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpO2PrepareFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitch = null;
    target.ivBack = null;
  }
}
