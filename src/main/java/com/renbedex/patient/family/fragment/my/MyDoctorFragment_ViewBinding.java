/*
 * Binds MyDoctorFragment's view fields and its back-button click to the inflated root view. The
 * constructor looks up each id and throws if a view is missing or of the wrong type. It also
 * routes tvBack clicks through a debouncing listener to viewBack. unbind clears the fields and
 * detaches that listener, and a second call throws IllegalStateException.
 */
package com.renbedex.patient.family.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class MyDoctorFragment_ViewBinding implements Unbinder {
  private MyDoctorFragment target;

  /**
   * Keeps the tvBack view so unbind can remove the click listener set on it.
   */
  private View view7f0a0525;

  public MyDoctorFragment_ViewBinding(final MyDoctorFragment target, View source) {
    this.target = target;

    View view;
    // The ids come from two R classes, the common library's and the app's, matching the fragment's
    // annotations.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.llNull, "field 'llNull'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.tvMobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, com.torvania.app.patient.R.id.tvBack, "method 'viewBack'");
    view7f0a0525 = view;
    // The debouncing listener filters rapid repeat taps before calling viewBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.llContent = null;
    target.llNull = null;
    target.tvMobile = null;

    view7f0a0525.setOnClickListener(null);
    view7f0a0525 = null;
  }
}
