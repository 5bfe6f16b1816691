/*
 * Attaches the disclaimer fragment's three views by id and forwards clicks on the confirm box to
 * confirmBox. unbind reverses this: it clears the fields and detaches the listener, and it may run
 * only once.
 */
package com.renbedex.patient.family.fragment.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class CovidDisclaimerFragment_ViewBinding implements Unbinder {
  private CovidDisclaimerFragment target;

  private View cbConfirmView;

  public CovidDisclaimerFragment_ViewBinding(final CovidDisclaimerFragment target, View source) {
    this.target = target;

    View view;
    target.wvSubTitle = Utils.findRequiredViewAsType(source, R.id.wvSubTitle, "field 'wvSubTitle'", WebView.class);
    // One lookup serves both the mCbConfirm field and the click listener, and the view is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.cbConfirm, "field 'mCbConfirm' and method 'confirmBox'");
    target.mCbConfirm = Utils.castView(view, R.id.cbConfirm, "field 'mCbConfirm'", CheckBox.class);
    cbConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBox(p0);
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
  }

  @Override
  public void unbind() {
    CovidDisclaimerFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvSubTitle = null;
    target.mCbConfirm = null;
    target.tvStart = null;

    // Removing the listener stops the checkbox from keeping a reference to the fragment through
    // the anonymous listener.
    cbConfirmView.setOnClickListener(null);
    cbConfirmView = null;
  }
}
