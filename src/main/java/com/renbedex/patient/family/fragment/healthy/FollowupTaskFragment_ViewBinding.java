/*
 * Binds the fragment's recycler view from its inflated layout into mRecyclerView and releases that
 * reference on unbind.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class FollowupTaskFragment_ViewBinding implements Unbinder {
  private FollowupTaskFragment target;

  public FollowupTaskFragment_ViewBinding(FollowupTaskFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowupTaskFragment target = this.target;
    // A second unbind throws, because the first call nulls the target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
