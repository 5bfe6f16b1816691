/*
 * Binds BindWXActivity's view fields from the inflated layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup is keyed by id and names
 * its field for the error message.
 */
package com.renbedex.patient.family.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class BindWXActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check there uses this to reject a second call.
     */
    private BindWXActivity target;

    @UiThread
    public BindWXActivity_ViewBinding(BindWXActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWXActivity_ViewBinding(BindWXActivity target, View source) {
        this.target = target;

        // ivIcon uses the imported R class, matching the activity's annotation for that field; the
        // other five use the qualified one.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.btnOpera = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.btnOpera, "field 'btnOpera'", Button.class);
        target.llTips = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.llTips, "field 'llTips'", LinearLayout.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, com.torvania.app.patient.R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWXActivity target = this.target;
        // A second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.ivBack = null;
        target.tvStatus = null;
        target.btnOpera = null;
        target.llTips = null;
        target.ivQrCode = null;
    }
}
