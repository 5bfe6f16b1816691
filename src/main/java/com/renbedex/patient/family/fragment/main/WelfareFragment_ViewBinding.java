/*
 * Binds WelfareFragment's three view fields from the inflated layout and clears them again in
 * unbind. Each lookup throws if its id is missing or the view has another type; tvContact's id
 * comes from the cn.quateza.patient.sport R class. A second unbind throws because target is
 * already null.
 */
package com.renbedex.patient.family.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    target.btnHasPrescription = Utils.findRequiredViewAsType(source, R.id.btnHasPrescription, "field 'btnHasPrescription'", Button.class);
    target.tvCovid = Utils.findRequiredViewAsType(source, R.id.tvCovid, "field 'tvCovid'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, cn.quateza.patient.sport.R.id.tvContact, "field 'tvContact'", TextView.class);
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHasPrescription = null;
    target.tvCovid = null;
    target.tvContact = null;
  }
}
