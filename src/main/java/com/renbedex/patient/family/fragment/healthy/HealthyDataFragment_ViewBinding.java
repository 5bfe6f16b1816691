/*
 * Looks up the header title, finish text, header bar and recycler view in the inflated layout and
 * assigns them to the fragment's fields. Each lookup throws if its view is missing, and unbind
 * nulls all four fields.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class HealthyDataFragment_ViewBinding implements Unbinder {
  private HealthyDataFragment target;

  public HealthyDataFragment_ViewBinding(HealthyDataFragment target, View source) {
    this.target = target;

    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tvHeadTitle, "field 'mHeadTitle'", TextView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.headToolBar, "field 'mRlHeader'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthyDataFragment target = this.target;
    // Clearing the target first makes any second unbind throw, so the fields are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFinish = null;
    target.mHeadTitle = null;
    target.mRlHeader = null;
    target.mRecyclerView = null;
  }
}
