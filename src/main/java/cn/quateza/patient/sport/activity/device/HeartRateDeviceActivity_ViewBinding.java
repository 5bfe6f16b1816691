/*
 * Binds eight view fields of the heart-rate device activity in the same way as the fragment binder
 * above. Each view is looked up by id in a source view, and unbind clears the fields. The
 * one-argument constructor uses the activity window's decor view as the source, so the whole
 * activity layout is searched.
 */
package cn.quateza.patient.sport.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class HeartRateDeviceActivity_ViewBinding implements Unbinder {
  private HeartRateDeviceActivity target;

  @UiThread
  public HeartRateDeviceActivity_ViewBinding(HeartRateDeviceActivity target) {
    // The decor view holds the content only after the activity has set its layout, so this
    // constructor must run after that point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateDeviceActivity_ViewBinding(HeartRateDeviceActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    // The field name differs from the id (mTvBlu for tvBlu); the description string uses the field
    // name, so error messages point to the Java field.
    target.mTvBlu = Utils.findRequiredViewAsType(source, R.id.tvBlu, "field 'mTvBlu'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    target.mTvGps = Utils.findRequiredViewAsType(source, R.id.tvGps, "field 'mTvGps'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llScanTips = Utils.findRequiredViewAsType(source, R.id.llScanTips, "field 'llScanTips'", LinearLayout.class);
    target.llScanFailedTips = Utils.findRequiredViewAsType(source, R.id.llScanFailedTips, "field 'llScanFailedTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeartRateDeviceActivity target = this.target;
    // Throws on a repeated unbind, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvHelp = null;
    target.mTvBlu = null;
    target.mTvLocation = null;
    target.mTvGps = null;
    target.mRecyclerView = null;
    target.llScanTips = null;
    target.llScanFailedTips = null;
  }
}
