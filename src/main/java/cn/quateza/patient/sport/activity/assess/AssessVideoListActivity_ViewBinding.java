/*
 * Connects AssessVideoListActivity's view fields to the matching views under a layout root and
 * sends clicks on the back view to target.close(). The constructor does all lookups and listener
 * wiring, and unbind undoes both, so an instance is bound once and can be unbound once.
 */
package cn.quateza.patient.sport.activity.assess;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class AssessVideoListActivity_ViewBinding implements Unbinder {
  private AssessVideoListActivity target;

  /**
   * Kept only so unbind can detach the listener from the back view, which has no field in the
   * activity.
   */
  private View tvBackView;

  public AssessVideoListActivity_ViewBinding(AssessVideoListActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AssessVideoListActivity_ViewBinding(final AssessVideoListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.mTvHeartRateState = Utils.findRequiredViewAsType(source, R.id.tvHeartRateState, "field 'mTvHeartRateState'", TextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pbDownload, "field 'pbDownload'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'close'");
    tvBackView = view;
    // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so close()
    // is not triggered several times by one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AssessVideoListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvTotalDuration = null;
    target.mRecyclerView = null;
    target.tvStart = null;
    target.mTvHeartRateState = null;
    target.pbDownload = null;

    // The anonymous listener captures target, so it is removed here to drop that reference from
    // the view.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
