/*
 * Binds five MaterialListFragment fields from the inflated layout and sets no click listeners,
 * since the finish link's click is set in initView. unbind nulls every field and throws if called
 * a second time.
 */
package com.renbedex.patient.family.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class MaterialListFragment_ViewBinding implements Unbinder {
  private MaterialListFragment target;

  public MaterialListFragment_ViewBinding(MaterialListFragment target, View source) {
    this.target = target;

    // Every lookup is required, so both the phone and tablet layouts must contain all five ids,
    // including the header views that only tablets show.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tvHeadTitle, "field 'mHeadTitle'", TextView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.headToolBar, "field 'mRlHeader'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNull = Utils.findRequiredViewAsType(source, R.id.llNull, "field 'mLlNull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MaterialListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches a repeated unbind.
    this.target = null;

    target.tvFinish = null;
    target.mHeadTitle = null;
    target.mRlHeader = null;
    target.mRecyclerView = null;
    target.mLlNull = null;
  }
}
