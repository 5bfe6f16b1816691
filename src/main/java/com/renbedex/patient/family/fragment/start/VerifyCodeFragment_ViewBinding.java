/*
 * Binds the tip text, the code input view and the resend text of a VerifyCodeFragment from a given
 * root, and clears those fields on unbind.
 */
package com.renbedex.patient.family.fragment.start;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.VerifyCodeView;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  private VerifyCodeFragment target;

  public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
    this.target = target;

    // The tip field reads the view with id tvPhoneTips, which also shows email accounts.
    target.tvAccountTips = Utils.findRequiredViewAsType(source, R.id.tvPhoneTips, "field 'tvAccountTips'", TextView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCodeView, "field 'verifyCodeView'", VerifyCodeView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // Unbinding twice throws because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountTips = null;
    target.verifyCodeView = null;
    target.tvResend = null;
  }
}
