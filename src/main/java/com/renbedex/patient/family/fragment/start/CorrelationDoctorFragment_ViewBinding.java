/*
 * Connects the three views a CorrelationDoctorFragment reads (the doctor number field, the next
 * button and the contact text) to the matching views found under a given root, and clears those
 * fields again on unbind.
 */
package com.renbedex.patient.family.fragment.start;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class CorrelationDoctorFragment_ViewBinding implements Unbinder {
  private CorrelationDoctorFragment target;

  public CorrelationDoctorFragment_ViewBinding(CorrelationDoctorFragment target, View source) {
    this.target = target;

    target.mEtDoctorNum = Utils.findRequiredViewAsType(source, R.id.etDoctorNum, "field 'mEtDoctorNum'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    // tvContact takes its id from the R class of another package. Like the other two lookups, it
    // throws if source holds no view with that id, so the field is never left null.
    target.tvContact = Utils.findRequiredViewAsType(source, cn.quateza.patient.sport.R.id.tvContact, "field 'tvContact'", TextView.class);
  }

  @Override
  public void unbind() {
    CorrelationDoctorFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDoctorNum = null;
    target.btnNext = null;
    target.tvContact = null;
  }
}
