/*
 * Fills the six view fields of a DoctorDetailsFragment from the views under a given root: the
 * confirm checkbox, the next button, the avatar, the doctor name, the hospital and the contact
 * text. It nulls those fields on unbind so the fragment stops holding them.
 */
package com.renbedex.patient.family.fragment.start;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class DoctorDetailsFragment_ViewBinding implements Unbinder {
  private DoctorDetailsFragment target;

  public DoctorDetailsFragment_ViewBinding(DoctorDetailsFragment target, View source) {
    this.target = target;

    target.mCbConfirm = Utils.findRequiredViewAsType(source, R.id.cbConfirm, "field 'mCbConfirm'", CheckBox.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mBtnNext'", Button.class);
    target.mIvAvater = Utils.findRequiredViewAsType(source, R.id.ivAvater, "field 'mIvAvater'", ImageView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'mTvDoctorName'", TextView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tvHospital, "field 'mTvHospital'", TextView.class);
    // The contact text id comes from another package's R class, matching the @BindView on
    // mTvContact. A missing view makes the lookup throw rather than leave the field null.
    target.mTvContact = Utils.findRequiredViewAsType(source, cn.quateza.patient.sport.R.id.tvContact, "field 'mTvContact'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorDetailsFragment target = this.target;
    // target is read into a local before the field is nulled, which lets the method clear the
    // fragment's fields after marking the binding released. Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbConfirm = null;
    target.mBtnNext = null;
    target.mIvAvater = null;
    target.mTvDoctorName = null;
    target.mTvHospital = null;
    target.mTvContact = null;
  }
}
