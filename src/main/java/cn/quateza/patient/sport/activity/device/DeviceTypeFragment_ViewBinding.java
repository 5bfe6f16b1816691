/*
 * Binds the fragment's five view fields: the constructor looks up each view by id in the given
 * source view and assigns it to the matching field, and unbind sets those fields back to null.
 * Binding must happen before the fragment's click handlers use the fields.
 */
package cn.quateza.patient.sport.activity.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class DeviceTypeFragment_ViewBinding implements Unbinder {
  private DeviceTypeFragment target;

  @UiThread
  public DeviceTypeFragment_ViewBinding(DeviceTypeFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has the wrong type; the quoted field name is used in
    // the error message.
    target.cvHR = Utils.findRequiredViewAsType(source, R.id.cvHR, "field 'cvHR'", CardView.class);
    target.cvSpO2 = Utils.findRequiredViewAsType(source, R.id.cvSpO2, "field 'cvSpO2'", CardView.class);
    target.cvScale = Utils.findRequiredViewAsType(source, R.id.cvScale, "field 'cvScale'", CardView.class);
    target.cvBp = Utils.findRequiredViewAsType(source, R.id.cvBp, "field 'cvBp'", CardView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTypeFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvHR = null;
    target.cvSpO2 = null;
    target.cvScale = null;
    target.cvBp = null;
    target.tvBack = null;
  }
}
