/*
 * Looks up the hospital name text, the validity text and the activate button in the layout and
 * stores them in ActivateServiceDetialFragment's fields. unbind sets them back to null and throws
 * if the binding was already cleared. No click listeners are attached here, because the fragment
 * wires its button through RxView.
 */
package com.renbedex.patient.family.fragment.start;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

/**
 * 激活服务详情
 */

public class ActivateServiceDetialFragment_ViewBinding implements Unbinder {
    private ActivateServiceDetialFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view has a different class.
     */
    public ActivateServiceDetialFragment_ViewBinding(ActivateServiceDetialFragment target, View source) {
        this.target = target;

        target.mTvBelongToHospital = Utils.findRequiredViewAsType(source, R.id.tvBelongToHospital, "field 'mTvBelongToHospital'", TextView.class);
        target.mTvValidityTime = Utils.findRequiredViewAsType(source, R.id.tvValidityTime, "field 'mTvValidityTime'", TextView.class);
        target.mBtnActivate = Utils.findRequiredViewAsType(source, R.id.btnActivate, "field 'mBtnActivate'", Button.class);
    }

    @Override
    public void unbind() {
        ActivateServiceDetialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBelongToHospital = null;
        target.mTvValidityTime = null;
        target.mBtnActivate = null;
    }
}
