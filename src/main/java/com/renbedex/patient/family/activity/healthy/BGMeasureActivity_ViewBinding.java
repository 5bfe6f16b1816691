/*
 * Fills BGMeasureActivity's seven view fields, including the MeasureProgressBar, from a root view
 * and clears them on unbind. The one-argument constructor takes the activity window's decor view
 * as that root.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.MeasureProgressBar;

public class BGMeasureActivity_ViewBinding implements Unbinder {
  private BGMeasureActivity target;

  public BGMeasureActivity_ViewBinding(BGMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BGMeasureActivity_ViewBinding(BGMeasureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and it names the field
    // in the message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tvWait, "field 'tvWait'", TextView.class);
    target.tvMeasuring = Utils.findRequiredViewAsType(source, R.id.tvMeasuring, "field 'tvMeasuring'", TextView.class);
    target.tvBgValue = Utils.findRequiredViewAsType(source, R.id.tvBgValue, "field 'tvBgValue'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", MeasureProgressBar.class);
  }

  @Override
  public void unbind() {
    BGMeasureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind twice throws instead of clearing again.
    // Afterwards circleProgress is null, which is why the activity's progress callback checks it
    // before posting.
    this.target = null;

    target.ivClose = null;
    target.tvName = null;
    target.tvWait = null;
    target.tvMeasuring = null;
    target.tvBgValue = null;
    target.tvUnit = null;
    target.circleProgress = null;
  }
}
