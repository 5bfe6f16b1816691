/*
 * Binds LaboratoryFragment's three clickable views: ivBack is both a field and a click source for
 * onViewClicked, llPrivacy triggers privacyClick, and tvClick also goes to onViewClicked. Each
 * view is saved in its own field so unbind can detach every listener and drop every reference.
 */
package com.renbedex.patient.family.fragment.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class LaboratoryFragment_ViewBinding implements Unbinder {
  private LaboratoryFragment target;

  private View view2131362338;

  private View view2131362514;

  private View view2131363123;

  public LaboratoryFragment_ViewBinding(final LaboratoryFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the cast that follows throws if the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131362338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llPrivacy gets no field in the fragment; only the listener and this saved reference exist.
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'privacyClick'");
    view2131362514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.privacyClick();
      }
    });
    // tvClick shares onViewClicked with ivBack, and the clicked view is passed on so the handler
    // can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tvClick, "method 'onViewClicked'");
    view2131363123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LaboratoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before the listeners, and target is already null, so later clicks have
    // nowhere to go.
    target.ivBack = null;

    // Each saved view loses its listener before its reference is dropped, so none still points at
    // the fragment.
    view2131362338.setOnClickListener(null);
    view2131362338 = null;
    view2131362514.setOnClickListener(null);
    view2131362514 = null;
    view2131363123.setOnClickListener(null);
    view2131363123 = null;
  }
}
