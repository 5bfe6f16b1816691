/*
 * Attaches DoctorTaskFragment's list view and empty-state view to the inflated layout, and later
 * detaches them. The constructor looks up each view by ID and assigns it to the fragment's field.
 * unbind nulls the fields and may run only once.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class DoctorTaskFragment_ViewBinding implements Unbinder {
  private DoctorTaskFragment target;

  public DoctorTaskFragment_ViewBinding(DoctorTaskFragment target, View source) {
    this.target = target;

    // A required lookup, so a layout missing either ID fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNull = Utils.findRequiredViewAsType(source, R.id.llNull, "field 'mLlNull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorTaskFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlNull = null;
  }
}
