/*
 * Binds four TextViews of a ConnectDeviceFragment to views found by id in a source view, and
 * clears them again on unbind. Each lookup fails with an error naming the field when the view is
 * missing or has another type.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class ConnectDeviceFragment_ViewBinding implements Unbinder {
  private ConnectDeviceFragment target;

  public ConnectDeviceFragment_ViewBinding(ConnectDeviceFragment target, View source) {
    this.target = target;

    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'mTvSkip'", TextView.class);
    target.tvExerciseRule = Utils.findRequiredViewAsType(source, R.id.tvExerciseRule, "field 'tvExerciseRule'", TextView.class);
    target.tvUseMethod = Utils.findRequiredViewAsType(source, R.id.tvUseMethod, "field 'tvUseMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectDeviceFragment target = this.target;
    // A second unbind call fails here, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStart = null;
    target.mTvSkip = null;
    target.tvExerciseRule = null;
    target.tvUseMethod = null;
  }
}
