/*
 * Attaches BGPrepareFragment's title, back and tips views to the inflated layout, and later
 * detaches them. The constructor looks up each view by ID in the source view and assigns it to the
 * fragment's field. unbind nulls those fields and may run only once.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class BGPrepareFragment_ViewBinding implements Unbinder {
  private BGPrepareFragment target;

  public BGPrepareFragment_ViewBinding(BGPrepareFragment target, View source) {
    this.target = target;

    // A required lookup, so a missing view or a wrong type fails here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, com.torsavel.commonlib.R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    BGPrepareFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvTips = null;
  }
}
