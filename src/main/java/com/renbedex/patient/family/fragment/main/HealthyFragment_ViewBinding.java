/*
 * Assigns the tab layout and pager fields from the inflated view by id and nulls them on unbind.
 * Both views are required.
 */
package com.renbedex.patient.family.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;
import com.torsavel.commonlib.view.CommonTabLayout;

public class HealthyFragment_ViewBinding implements Unbinder {
  private HealthyFragment target;

  public HealthyFragment_ViewBinding(HealthyFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", CommonTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HealthyFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mPager = null;
  }
}
