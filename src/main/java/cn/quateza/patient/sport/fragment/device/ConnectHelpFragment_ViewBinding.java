/*
 * Binds the help fragment's five LinearLayout fields to views found under a root view, and clears
 * them again. The constructor needs the layout already inflated, and unbind may be called only
 * once.
 */
package cn.quateza.patient.sport.fragment.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class ConnectHelpFragment_ViewBinding implements Unbinder {
    private ConnectHelpFragment target;

    public ConnectHelpFragment_ViewBinding(ConnectHelpFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view is not a LinearLayout.
        // Both layouts returned by initContentView therefore need all five ids.
        target.mLlImg = Utils.findRequiredViewAsType(source, R.id.llImg, "field 'mLlImg'", LinearLayout.class);
        target.llSpO2 = Utils.findRequiredViewAsType(source, R.id.llSpO2, "field 'llSpO2'", LinearLayout.class);
        target.llHR = Utils.findRequiredViewAsType(source, R.id.llHR, "field 'llHR'", LinearLayout.class);
        target.llScale = Utils.findRequiredViewAsType(source, R.id.llScale, "field 'llScale'", LinearLayout.class);
        target.llBp = Utils.findRequiredViewAsType(source, R.id.llBp, "field 'llBp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConnectHelpFragment target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlImg = null;
        target.llSpO2 = null;
        target.llHR = null;
        target.llScale = null;
        target.llBp = null;
    }
}
