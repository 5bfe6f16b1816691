/*
 * Binds the views of ActionVideoDetailActivity, including its introduction RecyclerView, to the
 * annotated fields, then clears those fields on unbind.
 */
package cn.quateza.patient.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.view.CommonVideoView;

public class ActionVideoDetailActivity_ViewBinding implements Unbinder {
  private ActionVideoDetailActivity target;

  @UiThread
  public ActionVideoDetailActivity_ViewBinding(ActionVideoDetailActivity target) {
    // Looks the views up from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionVideoDetailActivity_ViewBinding(ActionVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so
    // both the tablet and phone layouts need all nine ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCurPos = Utils.findRequiredViewAsType(source, R.id.tv_cur_pos, "field 'tvCurPos'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.cb_pre = Utils.findRequiredViewAsType(source, R.id.cb_pre, "field 'cb_pre'", TextView.class);
    target.cb_next = Utils.findRequiredViewAsType(source, R.id.cb_next, "field 'cb_next'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.actionVideoView, "field 'mVideoView'", CommonVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionVideoDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvCurPos = null;
    target.tvBack = null;
    target.cb_pre = null;
    target.cb_next = null;
    target.pb_loading = null;
    target.iv_bg = null;
    target.mVideoView = null;
  }
}
