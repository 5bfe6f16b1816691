/*
 * Attaches BPPrepareFragment's switch link, back icon and start button to the inflated layout, and
 * later detaches them. The constructor looks up each view by ID and assigns it to the fragment's
 * field. unbind nulls the fields and may run only once.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class BPPrepareFragment_ViewBinding implements Unbinder {
  private BPPrepareFragment target;

  public BPPrepareFragment_ViewBinding(BPPrepareFragment target, View source) {
    this.target = target;

    // Required lookups, so a layout missing any of these three IDs fails at bind time.
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
  }

  @Override
  public void unbind() {
    BPPrepareFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitch = null;
    target.ivBack = null;
    target.btnStart = null;
  }
}
