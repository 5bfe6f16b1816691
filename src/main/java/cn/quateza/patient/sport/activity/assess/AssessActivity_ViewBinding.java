/*
 * Binds the view fields of AssessActivity to views found under a root view, and later releases
 * them. The constructor looks up each resource id with ButterKnife's Utils, checks it against the
 * expected widget class and stores it in the matching field of the activity. unbind() reverses
 * this by dropping the stored target and setting every one of those fields to null. Bind once
 * after the layout exists, and unbind at most once; a second unbind throws.
 */
package cn.quateza.patient.sport.activity.assess;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;

import com.torsavel.actionplay.view.SportPlayerView;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this object and call unbind() when it no
 * longer needs the views.
 */
public class AssessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is the only marker that the bindings were
   * already cleared.
   */
  private AssessActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set; otherwise the required lookups below will not find their ids.
   */
  public AssessActivity_ViewBinding(AssessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can be resolved against a tree other than the
   * window. Each lookup throws if its id is missing or the view has another type, so one absent
   * view aborts the whole binding.
   */
  public AssessActivity_ViewBinding(AssessActivity target, View source) {
    // The target is stored before any lookup, so fields assigned before a failing lookup stay set
    // on the activity.
    this.target = target;

    // The quoted string only names the field in the exception message; the class argument is the
    // type the found view must have.
    target.mFlAssess = Utils.findRequiredViewAsType(source, R.id.flAssess, "field 'mFlAssess'", DrawerLayout.class);
    target.flMainParent = Utils.findRequiredViewAsType(source, R.id.flMainParent, "field 'flMainParent'", RelativeLayout.class);
    target.mRlMotionPreparation = Utils.findRequiredViewAsType(source, R.id.rlMotionPreparation, "field 'mRlMotionPreparation'", RelativeLayout.class);
    // This player and the one bound to playerView use separate ids, so the activity holds two
    // independent SportPlayerView instances.
    target.playerViewPreparation = Utils.findRequiredViewAsType(source, R.id.playerViewPreparation, "field 'playerViewPreparation'", SportPlayerView.class);
    target.ivGuideVideoMark = Utils.findRequiredViewAsType(source, R.id.ivGuideVideoMark, "field 'ivGuideVideoMark'", ImageView.class);
    target.ll1mtstsIndicators = Utils.findRequiredViewAsType(source, R.id.ll1mtstsIndicators, "field 'll1mtstsIndicators'", LinearLayout.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
    target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.ll6mwtOperation = Utils.findRequiredViewAsType(source, R.id.ll6mwtOperation, "field 'll6mwtOperation'", LinearLayout.class);
    target.tv6mwtOperationEnd = Utils.findRequiredViewAsType(source, R.id.tv6mwtOperationEnd, "field 'tv6mwtOperationEnd'", TextView.class);
    target.tv6mwtOperationRest = Utils.findRequiredViewAsType(source, R.id.tv6mwtOperationRest, "field 'tv6mwtOperationRest'", TextView.class);
    target.llAssessPause = Utils.findRequiredViewAsType(source, R.id.llAssessPause, "field 'llAssessPause'", LinearLayout.class);
    target.ll6MWTPause = Utils.findRequiredViewAsType(source, R.id.ll6MWTPause, "field 'll6MWTPause'", LinearLayout.class);
    target.tv6mwtEnd = Utils.findRequiredViewAsType(source, R.id.tv6mwtEnd, "field 'tv6mwtEnd'", TextView.class);
    target.tv6mwtResume = Utils.findRequiredViewAsType(source, R.id.tv6mwtResume, "field 'tv6mwtResume'", TextView.class);
    target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tvActionName, "field 'tvActionName'", TextView.class);
    target.tvActionValue = Utils.findRequiredViewAsType(source, R.id.tvActionValue, "field 'tvActionValue'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", SportPlayerView.class);
    target.et1mststDIA = Utils.findRequiredViewAsType(source, R.id.et1mststDIA, "field 'et1mststDIA'", EditText.class);
    target.et1mststSYS = Utils.findRequiredViewAsType(source, R.id.et1mststSYS, "field 'et1mststSYS'", EditText.class);
    target.et1mststSpO2 = Utils.findRequiredViewAsType(source, R.id.et1mststSpO2, "field 'et1mststSpO2'", EditText.class);
    target.tv1SYSUnit = Utils.findRequiredViewAsType(source, R.id.tv1SYSUnit, "field 'tv1SYSUnit'", TextView.class);
    target.tv1DIAUnit = Utils.findRequiredViewAsType(source, R.id.tv1DIAUnit, "field 'tv1DIAUnit'", TextView.class);
    target.tv1SpO2Unit = Utils.findRequiredViewAsType(source, R.id.tv1SpO2Unit, "field 'tv1SpO2Unit'", TextView.class);
    target.rlHeartrate = Utils.findRequiredViewAsType(source, R.id.rlHeartrate, "field 'rlHeartrate'", RelativeLayout.class);
    // Bound as the app's own LandscapeCircleSeekBarView type, so the id must point at that widget
    // and not a plain SeekBar.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", LandscapeCircleSeekBarView.class);
    target.rlNobleConnect = Utils.findRequiredViewAsType(source, R.id.rlNobleConnect, "field 'rlNobleConnect'", RelativeLayout.class);
    target.ivConnecting = Utils.findRequiredViewAsType(source, R.id.ivConnecting, "field 'ivConnecting'", ImageView.class);
    target.tvAssessRecord = Utils.findRequiredViewAsType(source, R.id.tvAssessRecord, "field 'tvAssessRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the field can be cleared before the views are released.
    AssessActivity target = this.target;
    // Guards against a second call: after the first unbind the field is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind() fails here even if clearing the view fields below were
    // interrupted.
    this.target = null;

    // This list mirrors the constructor; a field bound there but not nulled here would keep its
    // view referenced after unbinding.
    target.mFlAssess = null;
    target.flMainParent = null;
    target.mRlMotionPreparation = null;
    target.playerViewPreparation = null;
    target.ivGuideVideoMark = null;
    target.ll1mtstsIndicators = null;
    target.btnStart = null;
    target.rl_other = null;
    target.rlVideo = null;
    target.ll6mwtOperation = null;
    target.tv6mwtOperationEnd = null;
    target.tv6mwtOperationRest = null;
    target.llAssessPause = null;
    target.ll6MWTPause = null;
    target.tv6mwtEnd = null;
    target.tv6mwtResume = null;
    target.tvActionName = null;
    target.tvActionValue = null;
    target.tvRepeat = null;
    target.tvStart = null;
    target.playerView = null;
    target.et1mststDIA = null;
    target.et1mststSYS = null;
    target.et1mststSpO2 = null;
    target.tv1SYSUnit = null;
    target.tv1DIAUnit = null;
    target.tv1SpO2Unit = null;
    target.rlHeartrate = null;
    target.seekBar = null;
    target.rlNobleConnect = null;
    target.ivConnecting = null;
    target.tvAssessRecord = null;
  }
}
