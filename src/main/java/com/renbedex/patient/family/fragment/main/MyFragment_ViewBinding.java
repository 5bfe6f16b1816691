/*
 * Connects the seven annotated MyFragment view fields to the views found by id under a given root,
 * and sets them back to null in unbind.
 */
package com.renbedex.patient.family.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted field name is
   * used in that error message.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.profilePhoto = Utils.findRequiredViewAsType(source, R.id.ivRoundHead, "field 'profilePhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTermValidity = Utils.findRequiredViewAsType(source, R.id.tvTermValidity, "field 'tvTermValidity'", TextView.class);
    target.tvAuthDay = Utils.findRequiredViewAsType(source, R.id.tvAuthDay, "field 'tvAuthDay'", TextView.class);
    target.tvMyService = Utils.findRequiredViewAsType(source, R.id.tvMyService, "field 'tvMyService'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // unbind may run only once: target is nulled on the first call, so a second call throws.
    // Nulling the fields lets the fragment drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePhoto = null;
    target.tvName = null;
    target.tvTermValidity = null;
    target.tvAuthDay = null;
    target.tvMyService = null;
    target.tvTotal = null;
    target.tvDays = null;
  }
}
