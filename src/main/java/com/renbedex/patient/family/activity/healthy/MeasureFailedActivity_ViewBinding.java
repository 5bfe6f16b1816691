/*
 * Looks up MeasureFailedActivity's eight bound views by id and assigns them to its fields, then
 * sets them to null on unbind. The one-argument constructor searches from the window's decor view,
 * so the content view must already be set when it runs, or the lookups throw.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class MeasureFailedActivity_ViewBinding implements Unbinder {
  private MeasureFailedActivity target;

  @UiThread
  public MeasureFailedActivity_ViewBinding(MeasureFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureFailedActivity_ViewBinding(MeasureFailedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the searched tree or its view is not of the
    // stated class. The quoted field name goes into that error message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llSpO2FailedReason = Utils.findRequiredViewAsType(source, R.id.llSpO2FailedReason, "field 'llSpO2FailedReason'", LinearLayout.class);
    target.tvReasonsDesc = Utils.findRequiredViewAsType(source, R.id.tvReasonsDesc, "field 'tvReasonsDesc'", TextView.class);
    target.llBGSolve = Utils.findRequiredViewAsType(source, R.id.llBGSolve, "field 'llBGSolve'", LinearLayout.class);
    target.tvBGSolutions = Utils.findRequiredViewAsType(source, R.id.tvBGSolutions, "field 'tvBGSolutions'", TextView.class);
    target.ivFailed = Utils.findRequiredViewAsType(source, R.id.ivFailed, "field 'ivFailed'", ImageView.class);
    target.btnReconnect = Utils.findRequiredViewAsType(source, R.id.btnReconnect, "field 'btnReconnect'", Button.class);
  }

  @Override
  public void unbind() {
    MeasureFailedActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so any use of them after
    // unbind meets null.
    target.ivClose = null;
    target.tvName = null;
    target.llSpO2FailedReason = null;
    target.tvReasonsDesc = null;
    target.llBGSolve = null;
    target.tvBGSolutions = null;
    target.ivFailed = null;
    target.btnReconnect = null;
  }
}
