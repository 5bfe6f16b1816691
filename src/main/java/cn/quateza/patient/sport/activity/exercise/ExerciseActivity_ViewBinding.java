/*
 * Connects the views of the exercise screen to the fields of an ExerciseActivity, and later clears
 * those fields again. The one-argument constructor uses the window's decor view as the root and
 * passes it to the two-argument constructor. That constructor looks up each id under the root,
 * checks that the view has the field's type, and stores it. If any view is missing or has the
 * wrong type, construction stops with an exception that names the field. unbind may run only once
 * for each binding: it drops the held activity and nulls every field it set.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.widget.ExerciseProgressBar;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;

import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.commonlib.view.CustomerMarqueeView;

public class ExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private ExerciseActivity target;

  /**
   * Searching from the decor view covers the whole window. The activity's layout must already be
   * in that window before this runs, or the first lookup throws.
   */
  public ExerciseActivity_ViewBinding(ExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. If one throws, the fields above it are already set and the
   * fields below it stay untouched.
   */
  public ExerciseActivity_ViewBinding(ExerciseActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when a lookup fails. It plays no part in
    // finding the view.
    target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
    target.rl_skip_reason = Utils.findRequiredViewAsType(source, R.id.rl_skip_reason, "field 'rl_skip_reason'", RelativeLayout.class);
    target.mRlMotionPreparation = Utils.findRequiredViewAsType(source, R.id.rlMotionPreparation, "field 'mRlMotionPreparation'", RelativeLayout.class);
    // The view with this id must be an androidx DrawerLayout or a subclass of it. Any other class
    // fails the type check here, not later when the field is used.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlPause = Utils.findRequiredViewAsType(source, R.id.rlPause, "field 'rlPause'", RelativeLayout.class);
    target.tvActionPoint = Utils.findRequiredViewAsType(source, R.id.tvActionPoint, "field 'tvActionPoint'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_gotoround = Utils.findRequiredViewAsType(source, R.id.tv_gotoround, "field 'tv_gotoround'", TextView.class);
    target.tv_resume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tv_resume'", TextView.class);
    target.rlGoalTips = Utils.findRequiredViewAsType(source, R.id.rlGoalTips, "field 'rlGoalTips'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvGoOn = Utils.findRequiredViewAsType(source, R.id.tvGoOn, "field 'tvGoOn'", TextView.class);
    target.tvLa = Utils.findRequiredViewAsType(source, R.id.tvLa, "field 'tvLa'", TextView.class);
    target.rl_other_segment = Utils.findRequiredViewAsType(source, R.id.rl_other_segment, "field 'rl_other_segment'", RelativeLayout.class);
    // The player must be a SportPlayerView. A layout that gives this id to a plain view fails at
    // bind time.
    target.playerview = Utils.findRequiredViewAsType(source, R.id.playerview, "field 'playerview'", SportPlayerView.class);
    target.rl_land = Utils.findRequiredViewAsType(source, R.id.rl_land, "field 'rl_land'", RelativeLayout.class);
    // The view with this id is required to be a Switch, so a CheckBox with this id fails the type
    // check.
    target.cb_music_land = Utils.findRequiredViewAsType(source, R.id.cb_music_land, "field 'cb_music_land'", Switch.class);
    target.tv_round_name_land = Utils.findRequiredViewAsType(source, R.id.tv_round_name_land, "field 'tv_round_name_land'", TextView.class);
    target.ll_target_heartrate_land = Utils.findRequiredViewAsType(source, R.id.ll_target_heartrate_land, "field 'll_target_heartrate_land'", LinearLayout.class);
    target.iv_prev_land = Utils.findRequiredViewAsType(source, R.id.iv_prev_land, "field 'iv_prev_land'", ImageView.class);
    target.ll_jump_round = Utils.findRequiredViewAsType(source, R.id.ll_jump_round, "field 'll_jump_round'", LinearLayout.class);
    target.iv_next_land = Utils.findRequiredViewAsType(source, R.id.iv_next_land, "field 'iv_next_land'", ImageView.class);
    target.iv_pause_land = Utils.findRequiredViewAsType(source, R.id.iv_pause_land, "field 'iv_pause_land'", ImageView.class);
    target.tv_action_name = Utils.findRequiredViewAsType(source, R.id.tv_action_name, "field 'tv_action_name'", TextView.class);
    target.tv_action_time = Utils.findRequiredViewAsType(source, R.id.tv_action_time, "field 'tv_action_time'", TextView.class);
    target.rl_heartrate_land = Utils.findRequiredViewAsType(source, R.id.rl_heartrate_land, "field 'rl_heartrate_land'", RelativeLayout.class);
    // The seek bar and the progress bar below are the module's own widget classes, and they are
    // checked in the same way as the platform views.
    target.seek_bar_land = Utils.findRequiredViewAsType(source, R.id.seek_bar_land, "field 'seek_bar_land'", LandscapeCircleSeekBarView.class);
    target.rl_noble_connect_land = Utils.findRequiredViewAsType(source, R.id.rl_noble_connect_land, "field 'rl_noble_connect_land'", RelativeLayout.class);
    target.progressbar_land = Utils.findRequiredViewAsType(source, R.id.progressbar_land, "field 'progressbar_land'", ExerciseProgressBar.class);
    target.iv_connecting = Utils.findRequiredViewAsType(source, R.id.iv_connecting, "field 'iv_connecting'", ImageView.class);
    target.tv_connecting = Utils.findRequiredViewAsType(source, R.id.tv_connecting, "field 'tv_connecting'", TextView.class);
    target.ll_suggest_keep = Utils.findRequiredViewAsType(source, R.id.ll_suggest_keep, "field 'll_suggest_keep'", LinearLayout.class);
    target.tv_suggest_title = Utils.findRequiredViewAsType(source, R.id.tv_suggest_title, "field 'tv_suggest_title'", TextView.class);
    target.ll_warm_target = Utils.findRequiredViewAsType(source, R.id.ll_warm_target, "field 'll_warm_target'", LinearLayout.class);
    target.tv_keep_heartrate = Utils.findRequiredViewAsType(source, R.id.tv_keep_heartrate, "field 'tv_keep_heartrate'", TextView.class);
    // The field name differs from the id (tv_indictor_blood). Renaming either one means editing
    // this line, and searching for the id will not find the field.
    target.indictorBlood = Utils.findRequiredViewAsType(source, R.id.tv_indictor_blood, "field 'indictorBlood'", TextView.class);
    target.tv_round_count_down = Utils.findRequiredViewAsType(source, R.id.tv_round_count_down, "field 'tv_round_count_down'", TextView.class);
    target.tv_round_name = Utils.findRequiredViewAsType(source, R.id.tv_round_name, "field 'tv_round_name'", TextView.class);
    // As with indictorBlood, the id tv_unit and the field mTvUnit have different names.
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.tvMarView = Utils.findRequiredViewAsType(source, R.id.tvMarView, "field 'tvMarView'", CustomerMarqueeView.class);
    target.imgBP = Utils.findRequiredViewAsType(source, R.id.imgBP, "field 'imgBP'", ImageView.class);
    target.imgBG = Utils.findRequiredViewAsType(source, R.id.imgBG, "field 'imgBG'", ImageView.class);
    // All three of these images are required. A layout without any one of them makes the whole
    // binding fail.
    target.imgSpO2 = Utils.findRequiredViewAsType(source, R.id.imgSpO2, "field 'imgSpO2'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local first so the instance field can be cleared before the
    // fields are nulled.
    ExerciseActivity target = this.target;
    // A second call finds the field already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set to null here, so the activity holds no references
    // to these views afterwards. A new binding above needs a matching line here.
    target.rl_other = null;
    target.rl_skip_reason = null;
    target.mRlMotionPreparation = null;
    target.drawerLayout = null;
    target.rlPause = null;
    target.tvActionPoint = null;
    target.tv_finish = null;
    target.tv_gotoround = null;
    target.tv_resume = null;
    target.rlGoalTips = null;
    target.tvTitle = null;
    target.tvGoOn = null;
    target.tvLa = null;
    target.rl_other_segment = null;
    target.playerview = null;
    target.rl_land = null;
    target.cb_music_land = null;
    target.tv_round_name_land = null;
    target.ll_target_heartrate_land = null;
    target.iv_prev_land = null;
    target.ll_jump_round = null;
    target.iv_next_land = null;
    target.iv_pause_land = null;
    target.tv_action_name = null;
    target.tv_action_time = null;
    target.rl_heartrate_land = null;
    target.seek_bar_land = null;
    target.rl_noble_connect_land = null;
    target.progressbar_land = null;
    target.iv_connecting = null;
    target.tv_connecting = null;
    target.ll_suggest_keep = null;
    target.tv_suggest_title = null;
    target.ll_warm_target = null;
    target.tv_keep_heartrate = null;
    target.indictorBlood = null;
    target.tv_round_count_down = null;
    target.tv_round_name = null;
    target.mTvUnit = null;
    target.tvMarView = null;
    target.imgBP = null;
    target.imgBG = null;
    target.imgSpO2 = null;
  }
}
