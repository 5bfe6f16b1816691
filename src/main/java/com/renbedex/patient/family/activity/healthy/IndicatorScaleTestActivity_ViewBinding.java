/*
 * Links each view field of the activity to the view with the matching id, searching the window's
 * decor view unless another root is given. findRequiredViewAsType checks each view's presence and
 * type against the named field. unbind() clears all the fields and can run only once.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.CircleProgressBar;

public class IndicatorScaleTestActivity_ViewBinding implements Unbinder {
  private IndicatorScaleTestActivity target;

  public IndicatorScaleTestActivity_ViewBinding(IndicatorScaleTestActivity target) {
    // Uses the decor view as the search root, so the layout must already be set, or no required
    // view will be found.
    this(target, target.getWindow().getDecorView());
  }

  public IndicatorScaleTestActivity_ViewBinding(IndicatorScaleTestActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tvWait, "field 'tvWait'", TextView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tvScale, "field 'tvScale'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.rlScale = Utils.findRequiredViewAsType(source, R.id.rlScale, "field 'rlScale'", RelativeLayout.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
    target.btnCommon = Utils.findRequiredViewAsType(source, R.id.btnCommon, "field 'btnCommon'", Button.class);
    target.rlNoConnect = Utils.findRequiredViewAsType(source, R.id.rlNoConnect, "field 'rlNoConnect'", RelativeLayout.class);
    target.btnRetest = Utils.findRequiredViewAsType(source, R.id.btnRetest, "field 'btnRetest'", Button.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    IndicatorScaleTestActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() on this object fails fast.
    this.target = null;

    target.ivClose = null;
    target.tvName = null;
    target.tvWait = null;
    target.tvScale = null;
    target.tvMessage = null;
    target.tvCountDown = null;
    target.tvUnit = null;
    target.rlScale = null;
    target.rlMessage = null;
    target.btnCommon = null;
    target.rlNoConnect = null;
    target.btnRetest = null;
    target.circleProgress = null;
  }
}
