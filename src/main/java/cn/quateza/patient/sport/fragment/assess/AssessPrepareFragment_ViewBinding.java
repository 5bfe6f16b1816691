/*
 * Looks up the five views of AssessPrepareFragment in the source view and assigns them to its
 * fields, then nulls them again on unbind; findRequiredViewAsType fails when an id is missing or
 * its view has another type.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class AssessPrepareFragment_ViewBinding implements Unbinder {
  private AssessPrepareFragment target;

  public AssessPrepareFragment_ViewBinding(AssessPrepareFragment target, View source) {
    this.target = target;

    target.mWvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.wvDetailsTitle, "field 'mWvDetailsTitle'", WebView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mIvImg'", ImageView.class);
    target.btnNoHeart = Utils.findRequiredViewAsType(source, R.id.btnNoHeart, "field 'btnNoHeart'", Button.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AssessPrepareFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvDetailsTitle = null;
    target.mIvImg = null;
    target.btnNoHeart = null;
    target.btnStart = null;
    target.tvTitle = null;
  }
}
