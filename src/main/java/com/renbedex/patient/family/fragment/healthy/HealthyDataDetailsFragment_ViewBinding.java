/*
 * Assigns a fragment's recycler view, record button, record layout and two add buttons from the
 * inflated layout, failing at construction if any view is absent. Unbind nulls all five.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class HealthyDataDetailsFragment_ViewBinding implements Unbinder {
  private HealthyDataDetailsFragment target;

  public HealthyDataDetailsFragment_ViewBinding(HealthyDataDetailsFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The recycler id comes from one R class, while this and the next three ids come from a second
    // R class. All five views must still be present under the same source view.
    target.mBtnRecord = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.btnRecord, "field 'mBtnRecord'", Button.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.recordLayout, "field 'recordLayout'", LinearLayout.class);
    target.manuAdd = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.manuAdd, "field 'manuAdd'", Button.class);
    target.deviceAdd = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.deviceAdd, "field 'deviceAdd'", Button.class);
  }

  @Override
  public void unbind() {
    HealthyDataDetailsFragment target = this.target;
    // Unbind works once: the target is cleared before the fields, so a repeated call throws
    // instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnRecord = null;
    target.recordLayout = null;
    target.manuAdd = null;
    target.deviceAdd = null;
  }
}
