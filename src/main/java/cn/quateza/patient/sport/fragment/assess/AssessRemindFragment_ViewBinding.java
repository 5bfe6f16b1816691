/*
 * Looks up the start button of AssessRemindFragment and assigns it to its field, then nulls it on
 * unbind; a second unbind throws IllegalStateException.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class AssessRemindFragment_ViewBinding implements Unbinder {
  private AssessRemindFragment target;

  public AssessRemindFragment_ViewBinding(AssessRemindFragment target, View source) {
    this.target = target;

    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
  }

  @Override
  public void unbind() {
    AssessRemindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
  }
}
