/*
 * Connects the image and the two share buttons of a SharePreviewActivity, and clears them on
 * unbind. Each id is looked up under the given root and checked against the field's type, and any
 * missing view throws. unbind nulls the held activity and all three fields. It throws on a second
 * call.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class SharePreviewActivity_ViewBinding implements Unbinder {
  private SharePreviewActivity target;

  public SharePreviewActivity_ViewBinding(SharePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharePreviewActivity_ViewBinding(SharePreviewActivity target, View source) {
    this.target = target;

    // The quoted name appears only in the exception message when the lookup fails.
    target.ivShareImage = Utils.findRequiredViewAsType(source, R.id.ivShareImage, "field 'ivShareImage'", ImageView.class);
    target.tvShareFriend = Utils.findRequiredViewAsType(source, R.id.tvShareFriend, "field 'tvShareFriend'", TextView.class);
    target.tvShareMoment = Utils.findRequiredViewAsType(source, R.id.tvShareMoment, "field 'tvShareMoment'", TextView.class);
  }

  @Override
  public void unbind() {
    SharePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareImage = null;
    target.tvShareFriend = null;
    target.tvShareMoment = null;
  }
}
