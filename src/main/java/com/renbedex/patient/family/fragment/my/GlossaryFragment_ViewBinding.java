/*
 * Binds GlossaryFragment to its inflated views: it looks up recyclerView and gives the back icon a
 * debouncing click listener that calls onViewClicked. unbind later clears the field and detaches
 * the listener, so the fragment and this binder stop holding the views.
 */
package com.renbedex.patient.family.fragment.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class GlossaryFragment_ViewBinding implements Unbinder {
  private GlossaryFragment target;

  /**
   * Kept only so unbind can remove the listener it set on the back icon.
   */
  private View view2131362338;

  public GlossaryFragment_ViewBinding(final GlossaryFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException if the id is missing from the layout or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.torvania.app.patient.R.id.ivBack, "method 'onViewClicked'");
    view2131362338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GlossaryFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131362338.setOnClickListener(null);
    view2131362338 = null;
  }
}
