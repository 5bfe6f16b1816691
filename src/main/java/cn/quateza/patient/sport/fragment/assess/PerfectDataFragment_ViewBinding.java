/*
 * Links a PerfectDataFragment to the views in its inflated layout and later unlinks it. The
 * constructor looks up each view the fragment needs by id, checks it is present and of the right
 * type, and assigns it to the fragment's package-visible field. It attaches debounced click
 * listeners that call signOut and returnGenderAndAge. unbind nulls the same fields, detaches both
 * listeners and can run once only.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.view.DecimalScaleRulerProgressBar;
import com.torsavel.commonlib.view.DecimalScaleRulerView;

public class PerfectDataFragment_ViewBinding implements Unbinder {
  /**
   * This stays non-null until unbind; unbind uses it to detect a second call.
   */
  private PerfectDataFragment target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View tvFinishView;
  private View tvReturnView;

  public PerfectDataFragment_ViewBinding(final PerfectDataFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not the declared class.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    target.mLlGenderAndAge = Utils.findRequiredViewAsType(source, R.id.llGenderAndAge, "field 'mLlGenderAndAge'", LinearLayout.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'mEdName'", EditText.class);
    target.mRbMan = Utils.findRequiredViewAsType(source, R.id.rbMan, "field 'mRbMan'", RadioButton.class);
    target.mRbWoman = Utils.findRequiredViewAsType(source, R.id.rbWoman, "field 'mRbWoman'", RadioButton.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'mTvAge'", TextView.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.llAge, "field 'llAge'", LinearLayout.class);
    target.tvAgeNum = Utils.findRequiredViewAsType(source, R.id.tvAgeNum, "field 'tvAgeNum'", TextView.class);
    target.mLlHeightAndWeight = Utils.findRequiredViewAsType(source, R.id.llHeightAndWeight, "field 'mLlHeightAndWeight'", LinearLayout.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.llHeight, "field 'llHeight'", LinearLayout.class);
    target.mTvHeightTitle = Utils.findRequiredViewAsType(source, R.id.tvHeightTitle, "field 'mTvHeightTitle'", TextView.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.etHeight, "field 'etHeight'", EditText.class);
    target.mRulerHeight = Utils.findRequiredViewAsType(source, R.id.rulerHeight, "field 'mRulerHeight'", DecimalScaleRulerProgressBar.class);
    target.mRulerHeightCm = Utils.findRequiredViewAsType(source, R.id.rulerHeightCm, "field 'mRulerHeightCm'", DecimalScaleRulerView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditText.class);
    target.mRulerWeight = Utils.findRequiredViewAsType(source, R.id.rulerWeight, "field 'mRulerWeight'", DecimalScaleRulerView.class);
    target.mTvBMINum = Utils.findRequiredViewAsType(source, R.id.tvBMINum, "field 'mTvBMINum'", TextView.class);
    target.mTvBMIDescribe = Utils.findRequiredViewAsType(source, R.id.tvBMIDescribe, "field 'mTvBMIDescribe'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'signOut'");
    tvFinishView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on finish calls
    // signOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReturn, "method 'returnGenderAndAge'");
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnGenderAndAge();
      }
    });
  }

  @Override
  public void unbind() {
    PerfectDataFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.mLlGenderAndAge = null;
    target.mEdName = null;
    target.mRbMan = null;
    target.mRbWoman = null;
    target.mTvAge = null;
    target.llAge = null;
    target.tvAgeNum = null;
    target.mLlHeightAndWeight = null;
    target.llHeight = null;
    target.mTvHeightTitle = null;
    target.etHeight = null;
    target.mRulerHeight = null;
    target.mRulerHeightCm = null;
    target.etWeight = null;
    target.mRulerWeight = null;
    target.mTvBMINum = null;
    target.mTvBMIDescribe = null;
    target.btnNext = null;

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer call back into the fragment.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}
