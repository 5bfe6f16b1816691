/*
 * Looks up the fragment's two metric rows, video view, cover image and loading spinner in the
 * inflated view and assigns them to its fields. The fragment relies on these being set before
 * initView runs. unbind may be called only once; it clears every field the constructor set.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.view.CommonVideoView;

public class WearHeartRateDeviceFragment_ViewBinding implements Unbinder {
  private WearHeartRateDeviceFragment target;

  public WearHeartRateDeviceFragment_ViewBinding(WearHeartRateDeviceFragment target, View source) {
    this.target = target;

    target.llSpO2 = Utils.findRequiredViewAsType(source, R.id.llSpO2, "field 'llSpO2'", LinearLayout.class);
    target.llHR = Utils.findRequiredViewAsType(source, R.id.llHR, "field 'llHR'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CommonVideoView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WearHeartRateDeviceFragment target = this.target;
    // Calling unbind again throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSpO2 = null;
    target.llHR = null;
    target.videoView = null;
    target.ivBg = null;
    target.pbLoading = null;
  }
}
