/*
 * Connects TVGuideActivity's two image fields to the views with matching ids and nulls them on
 * unbind. The lookups throw if either view is missing or not an ImageView, and a second unbind
 * throws because the target is already cleared.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class TVGuideActivity_ViewBinding implements Unbinder {
  private TVGuideActivity target;

  public TVGuideActivity_ViewBinding(TVGuideActivity target) {
    // The decor view root requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TVGuideActivity_ViewBinding(TVGuideActivity target, View source) {
    this.target = target;

    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.ivFinish, "field 'ivFinish'", ImageView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.ivStep2, "field 'ivStep2'", ImageView.class);
  }

  @Override
  public void unbind() {
    TVGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.ivStep2 = null;
  }
}
