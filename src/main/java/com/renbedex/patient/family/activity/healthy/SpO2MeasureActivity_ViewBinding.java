/*
 * Binds the nine view fields of SpO2MeasureActivity by resource id and clears them again on
 * unbind. When no root view is given, it searches the window's decor view. findRequiredViewAsType
 * throws when a view is missing or has another type, and the quoted field name appears in that
 * error.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.MeasureProgressBar;

public class SpO2MeasureActivity_ViewBinding implements Unbinder {
  private SpO2MeasureActivity target;

  @UiThread
  public SpO2MeasureActivity_ViewBinding(SpO2MeasureActivity target) {
    // Uses the whole window tree as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpO2MeasureActivity_ViewBinding(SpO2MeasureActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tvWait, "field 'tvWait'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvSpo2 = Utils.findRequiredViewAsType(source, R.id.tvSpo2, "field 'tvSpo2'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", MeasureProgressBar.class);
    target.llHeart = Utils.findRequiredViewAsType(source, R.id.llHeart, "field 'llHeart'", LinearLayout.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tvHeart, "field 'tvHeart'", TextView.class);
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rlTimer, "field 'rlTimer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpO2MeasureActivity target = this.target;
    // A second unbind fails immediately instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first is what lets the null check above detect a repeated
    // call.
    this.target = null;

    // After this, every bound field is null, which the delayed callback in updateSpO2Progress
    // checks for circleProgress.
    target.ivClose = null;
    target.tvName = null;
    target.tvWait = null;
    target.tvValue = null;
    target.tvSpo2 = null;
    target.circleProgress = null;
    target.llHeart = null;
    target.tvHeart = null;
    target.rlTimer = null;
  }
}
