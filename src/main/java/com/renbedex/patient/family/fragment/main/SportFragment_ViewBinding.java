/*
 * Connects SportFragment's view fields to views in the inflated layout, and later releases them.
 * The constructor looks up each view by id in source, casts it to the field's declared type and
 * writes it straight into the fragment's field, so those fields are usable only after this
 * constructor has run. unbind clears the same fields and drops the stored target, so an instance
 * can be unbound only once. The one piece of state shared between this object and the fragment is
 * the target reference, which goes from set to null a single time.
 */
package com.renbedex.patient.family.fragment.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.CirclePercentBar;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; non-null from construction until unbind, and its null value
   * is how a repeated unbind is detected.
   */
  private SportFragment target;

  /**
   * Every lookup is required: Butterknife's Utils throws IllegalStateException naming the quoted
   * field when the id is absent from source or the view has a different type, so a layout lacking
   * any one of these ids stops the whole binding.
   */
  public SportFragment_ViewBinding(SportFragment target, View source) {
    this.target = target;

    target.mWvCache = Utils.findRequiredViewAsType(source, R.id.wvCache, "field 'mWvCache'", WebView.class);
    target.tvWeekStatus = Utils.findRequiredViewAsType(source, R.id.tvWeekStatus, "field 'tvWeekStatus'", TextView.class);
    target.mTvWeekTime = Utils.findRequiredViewAsType(source, R.id.tvWeekTime, "field 'mTvWeekTime'", TextView.class);
    target.mTvKcl = Utils.findRequiredViewAsType(source, R.id.tvKcl, "field 'mTvKcl'", TextView.class);
    target.mCirclePercentBar = Utils.findRequiredViewAsType(source, R.id.circlePercentBar, "field 'mCirclePercentBar'", CirclePercentBar.class);
    target.rlSportCalendar = Utils.findRequiredViewAsType(source, R.id.rlSportCalendar, "field 'rlSportCalendar'", RelativeLayout.class);
    target.mRvCalendar = Utils.findRequiredViewAsType(source, R.id.rvCalendar, "field 'mRvCalendar'", RecyclerView.class);
    target.btnStartExercise = Utils.findRequiredViewAsType(source, R.id.btnStartExercise, "field 'btnStartExercise'", Button.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    target.tvDaily = Utils.findRequiredViewAsType(source, R.id.tvDaily, "field 'tvDaily'", TextView.class);
    target.mSvExercise = Utils.findRequiredViewAsType(source, R.id.svExercise, "field 'mSvExercise'", ScrollView.class);
    target.mTvSpot = Utils.findRequiredViewAsType(source, R.id.tvSpot, "field 'mTvSpot'", TextView.class);
    target.mTvDoctor = Utils.findRequiredViewAsType(source, R.id.tvDoctor, "field 'mTvDoctor'", TextView.class);
    target.mLlPatientEducation = Utils.findRequiredViewAsType(source, R.id.llPatientEducation, "field 'mLlPatientEducation'", LinearLayout.class);
    target.mRvPatientEducation = Utils.findRequiredViewAsType(source, R.id.rvPatientEducation, "field 'mRvPatientEducation'", RecyclerView.class);
    target.mTvPrescriptionTime = Utils.findRequiredViewAsType(source, R.id.tvPrescriptionTime, "field 'mTvPrescriptionTime'", TextView.class);
    target.rlCalendar = Utils.findRequiredViewAsType(source, R.id.rlCalendar, "field 'rlCalendar'", RelativeLayout.class);
    target.startBgLayout = Utils.findRequiredViewAsType(source, R.id.startBgLayout, "field 'startBgLayout'", ConstraintLayout.class);
    target.llRecipel = Utils.findRequiredViewAsType(source, R.id.llRecipel, "field 'llRecipel'", LinearLayout.class);
    target.educationLayout = Utils.findRequiredViewAsType(source, R.id.educationLayout, "field 'educationLayout'", LinearLayout.class);
    target.llRecipelEmpty = Utils.findRequiredViewAsType(source, R.id.llRecipelEmpty, "field 'llRecipelEmpty'", LinearLayout.class);
    target.consRecipelLayout = Utils.findRequiredViewAsType(source, R.id.consRecipelLayout, "field 'consRecipelLayout'", ConstraintLayout.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", Button.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'mIvPlus'", ImageView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    // This id, and ivIcon's below, comes from the cn.quateza.patient.sport R class rather than the
    // app's R, so the layout must contain views carrying that module's ids.
    target.tvPhone = Utils.findRequiredViewAsType(source, cn.quateza.patient.sport.R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rlTask, "field 'rlTask'", RelativeLayout.class);
    target.tvTaskAll = Utils.findRequiredViewAsType(source, R.id.tvTaskAll, "field 'tvTaskAll'", TextView.class);
    target.rlTaskContent = Utils.findRequiredViewAsType(source, R.id.rlTaskContent, "field 'rlTaskContent'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, cn.quateza.patient.sport.R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tvTaskTitle, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tvTaskTime, "field 'tvTaskTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying into a local first lets the fields still be cleared through it after the member
    // reference is nulled.
    SportFragment target = this.target;
    // A second call finds target already null and fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding on to views of a layout that is
    // gone; each line mirrors one assignment in the constructor, so a field added there needs a
    // matching line here.
    target.mWvCache = null;
    target.tvWeekStatus = null;
    target.mTvWeekTime = null;
    target.mTvKcl = null;
    target.mCirclePercentBar = null;
    target.rlSportCalendar = null;
    target.mRvCalendar = null;
    target.btnStartExercise = null;
    target.ivMessage = null;
    target.tvDaily = null;
    target.mSvExercise = null;
    target.mTvSpot = null;
    target.mTvDoctor = null;
    target.mLlPatientEducation = null;
    target.mRvPatientEducation = null;
    target.mTvPrescriptionTime = null;
    target.rlCalendar = null;
    target.startBgLayout = null;
    target.llRecipel = null;
    target.educationLayout = null;
    target.llRecipelEmpty = null;
    target.consRecipelLayout = null;
    target.btnGo = null;
    target.mIvPlus = null;
    target.llCall = null;
    target.tvPhone = null;
    target.rlTask = null;
    target.tvTaskAll = null;
    target.rlTaskContent = null;
    target.ivIcon = null;
    target.tvTaskTitle = null;
    target.tvTaskTime = null;
  }
}
