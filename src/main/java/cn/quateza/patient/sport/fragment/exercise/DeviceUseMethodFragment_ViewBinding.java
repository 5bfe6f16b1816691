/*
 * Binds the armband and chest strap rows of a DeviceUseMethodFragment by id from the source view
 * and sets them to null on unbind. A second unbind throws, because the first one clears the
 * target.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class DeviceUseMethodFragment_ViewBinding implements Unbinder {
  private DeviceUseMethodFragment target;

  public DeviceUseMethodFragment_ViewBinding(DeviceUseMethodFragment target, View source) {
    this.target = target;

    target.llArmband = Utils.findRequiredViewAsType(source, R.id.llArmband, "field 'llArmband'", LinearLayout.class);
    target.llChestStrap = Utils.findRequiredViewAsType(source, R.id.llChestStrap, "field 'llChestStrap'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceUseMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llArmband = null;
    target.llChestStrap = null;
  }
}
