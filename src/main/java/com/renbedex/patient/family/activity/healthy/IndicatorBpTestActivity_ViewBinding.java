/*
 * Looks up each of the activity's eleven bound views by id from a root view and assigns them to
 * its fields, and clears every field again on unbind.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.CircleProgressBar;

public class IndicatorBpTestActivity_ViewBinding implements Unbinder {
  private IndicatorBpTestActivity target;

  public IndicatorBpTestActivity_ViewBinding(IndicatorBpTestActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IndicatorBpTestActivity_ViewBinding(IndicatorBpTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or the view is of another type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tvMessage2, "field 'tvMessage2'", TextView.class);
    target.btnCommon = Utils.findRequiredViewAsType(source, R.id.btnCommon, "field 'btnCommon'", Button.class);
    target.rlValue = Utils.findRequiredViewAsType(source, R.id.rlValue, "field 'rlValue'", RelativeLayout.class);
    target.rlNoConnect = Utils.findRequiredViewAsType(source, R.id.rlNoConnect, "field 'rlNoConnect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IndicatorBpTestActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity's views be released; code in the activity that
    // uses them after unbind meets null.
    target.ivClose = null;
    target.ivGuide = null;
    target.flMain = null;
    target.circleProgress = null;
    target.tvName = null;
    target.tvValue = null;
    target.tvMessage = null;
    target.tvMessage2 = null;
    target.btnCommon = null;
    target.rlValue = null;
    target.rlNoConnect = null;
  }
}
