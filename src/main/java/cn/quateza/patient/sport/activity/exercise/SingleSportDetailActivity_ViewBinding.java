/*
 * Connects SingleSportDetailActivity's view fields to the views of its layout, and later
 * disconnects them. The constructor looks up each view by resource id under a source view, checks
 * it against the field's declared class and stores it on the activity. unbind reverses this by
 * nulling every one of those fields. The target reference is the only state: it is set at
 * construction and cleared by unbind, so one instance serves a single bind/unbind cycle.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.github.mikephil.charting.charts.PieChart;
import com.torsavel.commonlib.view.HeartRateTrendView;
import com.torsavel.commonlib.view.SportProgressBar;

/**
 * Implements ButterKnife's Unbinder, so the holder keeps this object and calls unbind once, when
 * the activity's views should be released.
 */
public class SingleSportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in. It is non-null from construction until unbind, and its
   * null value marks the binding as already released.
   */
  private SingleSportDetailActivity target;

  /**
   * Searches the whole window, because the decor view is the root of the activity's view
   * hierarchy. The layout must already be set with setContentView, or the first required lookup
   * throws.
   */
  public SingleSportDetailActivity_ViewBinding(SingleSportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view found is
   * not of the requested class. The quoted field description goes into its message. One missing or
   * mistyped view therefore aborts the whole binding.
   */
  public SingleSportDetailActivity_ViewBinding(SingleSportDetailActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a failure leaves the earlier fields assigned and the later
    // ones untouched.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.llFinishRate = Utils.findRequiredViewAsType(source, R.id.llFinishRate, "field 'llFinishRate'", LinearLayout.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.spb = Utils.findRequiredViewAsType(source, R.id.spb, "field 'spb'", SportProgressBar.class);
    target.llCurrentSport = Utils.findRequiredViewAsType(source, R.id.llCurrentSport, "field 'llCurrentSport'", LinearLayout.class);
    target.tvEffectiveTips = Utils.findRequiredViewAsType(source, R.id.tvEffectiveTips, "field 'tvEffectiveTips'", TextView.class);
    target.llTrend = Utils.findRequiredViewAsType(source, R.id.llTrend, "field 'llTrend'", LinearLayout.class);
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tvTodayTime, "field 'tvTodayTime'", TextView.class);
    target.tvTargetTime = Utils.findRequiredViewAsType(source, R.id.tvTargetTime, "field 'tvTargetTime'", TextView.class);
    target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tvEffectiveTime, "field 'tvEffectiveTime'", TextView.class);
    target.tvAverageHeart = Utils.findRequiredViewAsType(source, R.id.tvAverageHeart, "field 'tvAverageHeart'", TextView.class);
    target.tvMaxHeart = Utils.findRequiredViewAsType(source, R.id.tvMaxHeart, "field 'tvMaxHeart'", TextView.class);
    target.tvSprotkcl = Utils.findRequiredViewAsType(source, R.id.tvSprotkcl, "field 'tvSprotkcl'", TextView.class);
    target.tvKclUnits = Utils.findRequiredViewAsType(source, R.id.tvKclUnits, "field 'tvKclUnits'", TextView.class);
    target.tvMinHeart = Utils.findRequiredViewAsType(source, R.id.tvMinHeart, "field 'tvMinHeart'", TextView.class);
    // Custom view classes are checked the same way, so the layout element must be this class or a
    // subclass of it.
    target.heartRateTrendView = Utils.findRequiredViewAsType(source, R.id.heartRateTrendView, "field 'heartRateTrendView'", HeartRateTrendView.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.llChart, "field 'llChart'", LinearLayout.class);
    // Field and id names differ here: the chart field is filled from the view with id pieChart,
    // which must be a PieChart from MPAndroidChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'chart'", PieChart.class);
    // llRisk, llHigh, llNormal and llLow are bound as RelativeLayout, not LinearLayout, so the
    // matching layout elements must be RelativeLayouts or the class check throws.
    target.llRisk = Utils.findRequiredViewAsType(source, R.id.llRisk, "field 'llRisk'", RelativeLayout.class);
    target.tvRiskLabel = Utils.findRequiredViewAsType(source, R.id.tvRiskLabel, "field 'tvRiskLabel'", TextView.class);
    target.tvRiskTime = Utils.findRequiredViewAsType(source, R.id.tvRiskTime, "field 'tvRiskTime'", TextView.class);
    target.llHigh = Utils.findRequiredViewAsType(source, R.id.llHigh, "field 'llHigh'", RelativeLayout.class);
    target.tvHighLabel = Utils.findRequiredViewAsType(source, R.id.tvHighLabel, "field 'tvHighLabel'", TextView.class);
    target.tvHighTime = Utils.findRequiredViewAsType(source, R.id.tvHighTime, "field 'tvHighTime'", TextView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", RelativeLayout.class);
    target.tvNormalLabel = Utils.findRequiredViewAsType(source, R.id.tvNormalLabel, "field 'tvNormalLabel'", TextView.class);
    target.tvNormalTime = Utils.findRequiredViewAsType(source, R.id.tvNormalTime, "field 'tvNormalTime'", TextView.class);
    target.llLow = Utils.findRequiredViewAsType(source, R.id.llLow, "field 'llLow'", RelativeLayout.class);
    target.tvLowLabel = Utils.findRequiredViewAsType(source, R.id.tvLowLabel, "field 'tvLowLabel'", TextView.class);
    target.tvLowTime = Utils.findRequiredViewAsType(source, R.id.tvLowTime, "field 'tvLowTime'", TextView.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tvSuggest, "field 'tvSuggest'", TextView.class);
    target.llInComplete = Utils.findRequiredViewAsType(source, R.id.llInComplete, "field 'llInComplete'", LinearLayout.class);
    // The AndroidX RecyclerView class is required here. A layout element of another RecyclerView
    // class fails the check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.ivAvater, "field 'ivAvater'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rlCode, "field 'rlCode'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.llExitReason = Utils.findRequiredViewAsType(source, R.id.llExitReason, "field 'llExitReason'", LinearLayout.class);
    target.tvExitReason = Utils.findRequiredViewAsType(source, R.id.tvExitReason, "field 'tvExitReason'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", Button.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    // scoreRateBar is the last field bound, so if this line runs, every view above has been found.
    target.scoreRateBar = Utils.findRequiredViewAsType(source, R.id.scoreRateBar, "field 'scoreRateBar'", RatingBar.class);
  }

  /**
   * Releases the activity's view references. It may be called at most once per instance.
   */
  @Override
  public void unbind() {
    SingleSportDetailActivity target = this.target;
    // A second call finds target already null and throws, so a double release surfaces as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as released, and this object then keeps no
    // link to the activity.
    this.target = null;

    // Every field set by the constructor is nulled here, so activity code that touches these views
    // after unbind gets a NullPointerException. A field added to the constructor must also be
    // added to this list.
    target.tvFinish = null;
    target.ivShare = null;
    target.llFinishRate = null;
    target.tvPercent = null;
    target.spb = null;
    target.llCurrentSport = null;
    target.tvEffectiveTips = null;
    target.llTrend = null;
    target.tvTodayTime = null;
    target.tvTargetTime = null;
    target.tvEffectiveTime = null;
    target.tvAverageHeart = null;
    target.tvMaxHeart = null;
    target.tvSprotkcl = null;
    target.tvKclUnits = null;
    target.tvMinHeart = null;
    target.heartRateTrendView = null;
    target.llChart = null;
    target.chart = null;
    target.llRisk = null;
    target.tvRiskLabel = null;
    target.tvRiskTime = null;
    target.llHigh = null;
    target.tvHighLabel = null;
    target.tvHighTime = null;
    target.llNormal = null;
    target.tvNormalLabel = null;
    target.tvNormalTime = null;
    target.llLow = null;
    target.tvLowLabel = null;
    target.tvLowTime = null;
    target.llFeedBack = null;
    target.tvSuggest = null;
    target.llInComplete = null;
    target.recyclerView = null;
    target.rlHeader = null;
    target.ivAvater = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDays = null;
    target.rlCode = null;
    target.tvDesc = null;
    target.llContent = null;
    target.llExitReason = null;
    target.tvExitReason = null;
    target.rlBottom = null;
    target.btnGo = null;
    target.llScore = null;
    target.tvScore = null;
    target.scoreRateBar = null;
  }
}
