/*
 * Binds BPMeasureActivity's eleven view fields to their layout views by id and sets them all back
 * to null on unbind. The one-argument constructor looks views up under the window's decor view, so
 * it must run after the content view is set. Each lookup is required: a missing id or a view of
 * the wrong type throws an exception that names the field.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.MeasureProgressBar;

public class BPMeasureActivity_ViewBinding implements Unbinder {
  private BPMeasureActivity target;

  public BPMeasureActivity_ViewBinding(BPMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BPMeasureActivity_ViewBinding(BPMeasureActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tvWait, "field 'tvWait'", TextView.class);
    target.tvMeasuring = Utils.findRequiredViewAsType(source, R.id.tvMeasuring, "field 'tvMeasuring'", TextView.class);
    target.tvBPValue = Utils.findRequiredViewAsType(source, R.id.tvBPValue, "field 'tvBPValue'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", MeasureProgressBar.class);
    target.ivBgScaning = Utils.findRequiredViewAsType(source, R.id.ivBgScaning, "field 'ivBgScaning'", ImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
    target.llHeart = Utils.findRequiredViewAsType(source, R.id.llHeart, "field 'llHeart'", LinearLayout.class);
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tvHeart, "field 'tvHeart'", TextView.class);
  }

  @Override
  public void unbind() {
    BPMeasureActivity target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that still runs, such as delayed callbacks in the activity, must null-check
    // these fields, as updateBPProgress does for circleProgress.
    target.ivClose = null;
    target.tvName = null;
    target.tvWait = null;
    target.tvMeasuring = null;
    target.tvBPValue = null;
    target.tvUnit = null;
    target.circleProgress = null;
    target.ivBgScaning = null;
    target.btnStart = null;
    target.llHeart = null;
    target.tvHeart = null;
  }
}
