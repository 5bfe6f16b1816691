/*
 * Connects the views of the exercise-preparation screen to the fields of an
 * ExercisePrepareActivity, and clears them on unbind. The one-argument constructor passes the
 * window's decor view as the root. The two-argument constructor finds each id under that root and
 * checks it against the field's type. A missing or wrongly typed view throws at once, with the
 * field's name in the message. unbind nulls the held activity and each field, and it throws if the
 * binding was already cleared.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.view.MyScrollView;

public class ExercisePrepareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is set to null by unbind, which makes a repeated unbind
   * detectable.
   */
  private ExercisePrepareActivity target;

  public ExercisePrepareActivity_ViewBinding(ExercisePrepareActivity target) {
    // The lookups need the activity's layout to be in the window already, otherwise the first one
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The first failing lookup aborts the constructor and leaves the remaining fields unset.
   */
  public ExercisePrepareActivity_ViewBinding(ExercisePrepareActivity target, View source) {
    this.target = target;

    // The id is tvHeaderTitle, but the field has an m prefix.
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'mTvHeaderTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tvExerciseTime, "field 'tvExerciseTime'", TextView.class);
    target.tvHeartrate = Utils.findRequiredViewAsType(source, R.id.tvHeartrate, "field 'tvHeartrate'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.rlIndictors = Utils.findRequiredViewAsType(source, R.id.rlIndictors, "field 'rlIndictors'", RelativeLayout.class);
    target.llSafetyIndictors = Utils.findRequiredViewAsType(source, R.id.llSafetyIndictors, "field 'llSafetyIndictors'", LinearLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
    // The two close images come from different ids: ivClose here and iv_close below. They differ
    // only by case and an underscore, so it is easy to swap them when editing the layout.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivBackClose'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    // The scroll container must be a MyScrollView. A plain ScrollView with this id fails the type
    // check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The id uses underscores (pb_download, btn_start) while the fields use camel case.
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
    // btnStart is typed as TextView, so a Button, which is a subclass of TextView, also passes the
    // check.
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.llError, "field 'llError'", LinearLayout.class);
    target.llCourseExplain = Utils.findRequiredViewAsType(source, R.id.llCourseExplain, "field 'llCourseExplain'", LinearLayout.class);
    target.tvCourseAdv = Utils.findRequiredViewAsType(source, R.id.tvCourseAdv, "field 'tvCourseAdv'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    // Four groups follow, each with one layout and two text views. Their fields and ids share a
    // prefix of Fun, Hot, Quan or La. A group cannot be dropped from the layout without removing
    // its three lines here and in unbind.
    target.llFun = Utils.findRequiredViewAsType(source, R.id.llFun, "field 'llFun'", LinearLayout.class);
    target.tvFunGoalHeart = Utils.findRequiredViewAsType(source, R.id.tvFunGoalHeart, "field 'tvFunGoalHeart'", TextView.class);
    target.tvFunDuration = Utils.findRequiredViewAsType(source, R.id.tvFunDuration, "field 'tvFunDuration'", TextView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.llHot, "field 'llHot'", LinearLayout.class);
    target.tvHotGoalHeart = Utils.findRequiredViewAsType(source, R.id.tvHotGoalHeart, "field 'tvHotGoalHeart'", TextView.class);
    target.tvHotDuration = Utils.findRequiredViewAsType(source, R.id.tvHotDuration, "field 'tvHotDuration'", TextView.class);
    target.llQuan = Utils.findRequiredViewAsType(source, R.id.llQuan, "field 'llQuan'", LinearLayout.class);
    target.tvQuanGoalHeart = Utils.findRequiredViewAsType(source, R.id.tvQuanGoalHeart, "field 'tvQuanGoalHeart'", TextView.class);
    target.tvQuanDuration = Utils.findRequiredViewAsType(source, R.id.tvQuanDuration, "field 'tvQuanDuration'", TextView.class);
    target.llLa = Utils.findRequiredViewAsType(source, R.id.llLa, "field 'llLa'", LinearLayout.class);
    target.tvLaGoalHeart = Utils.findRequiredViewAsType(source, R.id.tvLaGoalHeart, "field 'tvLaGoalHeart'", TextView.class);
    target.tvLaDuration = Utils.findRequiredViewAsType(source, R.id.tvLaDuration, "field 'tvLaDuration'", TextView.class);
    // Every view listed is required, so a layout variant without the fold text fails the whole
    // binding.
    target.tvFold = Utils.findRequiredViewAsType(source, R.id.tvFold, "field 'tvFold'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the instance field be cleared first. Fields are then nulled through the
    // local.
    ExercisePrepareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, releasing the views. The list must be kept
    // in step with the constructor.
    target.mTvHeaderTitle = null;
    target.tvTitle = null;
    target.tvExerciseTime = null;
    target.tvHeartrate = null;
    target.tvIntroduce = null;
    target.ivCover = null;
    target.tvMsg = null;
    target.tvDetail = null;
    target.rlIndictors = null;
    target.llSafetyIndictors = null;
    target.llTips = null;
    target.ivClose = null;
    target.ivBackClose = null;
    target.tvFinish = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.pbDownload = null;
    target.btnStart = null;
    target.llError = null;
    target.llCourseExplain = null;
    target.tvCourseAdv = null;
    target.tvTotalDuration = null;
    target.llFun = null;
    target.tvFunGoalHeart = null;
    target.tvFunDuration = null;
    target.llHot = null;
    target.tvHotGoalHeart = null;
    target.tvHotDuration = null;
    target.llQuan = null;
    target.tvQuanGoalHeart = null;
    target.tvQuanDuration = null;
    target.llLa = null;
    target.tvLaGoalHeart = null;
    target.tvLaDuration = null;
    target.tvFold = null;
  }
}
