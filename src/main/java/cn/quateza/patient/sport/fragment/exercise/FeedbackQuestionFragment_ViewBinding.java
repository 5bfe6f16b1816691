/*
 * Binds the feedback question fragment's views. The constructor finds nine views by resource id
 * under the given root, checks each against its expected class and assigns it to a fragment field.
 * unbind detaches the fragment and nulls the same nine fields. A missing id or wrong view class
 * makes construction fail, and calling unbind twice throws.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class FeedbackQuestionFragment_ViewBinding implements Unbinder {
  private FeedbackQuestionFragment target;

  public FeedbackQuestionFragment_ViewBinding(FeedbackQuestionFragment target, View source) {
    this.target = target;

    // ivTips is filled from the id tv_title_info and typed as TextView, so the view with that id
    // in the layout must be a TextView.
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'ivTips'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", LinearLayout.class);
    target.tvIncompleteTitle = Utils.findRequiredViewAsType(source, R.id.tvIncompleteTitle, "field 'tvIncompleteTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buttonCommit = Utils.findRequiredViewAsType(source, R.id.buttonCommit, "field 'buttonCommit'", Button.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FeedbackQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above.
    this.target = null;

    target.ivTips = null;
    target.ivHelp = null;
    target.llTips = null;
    target.ivClose = null;
    target.layoutContainer = null;
    target.tvIncompleteTitle = null;
    target.recyclerView = null;
    target.buttonCommit = null;
    target.nsv = null;
  }
}
