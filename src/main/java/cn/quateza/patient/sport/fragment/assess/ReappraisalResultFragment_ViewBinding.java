/*
 * Binds three text views from the fragment's layout into its fields when constructed, failing if
 * an id is missing or has the wrong view type, and clears those fields again when unbound.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class ReappraisalResultFragment_ViewBinding implements Unbinder {
  private ReappraisalResultFragment target;

  public ReappraisalResultFragment_ViewBinding(ReappraisalResultFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReappraisalResultFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvStart = null;
    target.mTvContent = null;
  }
}
