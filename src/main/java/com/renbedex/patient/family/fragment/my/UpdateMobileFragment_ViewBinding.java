/*
 * Binds UpdateMobileFragment's etMobile and btnConfirm fields to the layout. Clicks on btnConfirm
 * and ivBack are routed to the fragment's viewBack, which receives the clicked view so it can tell
 * the two apart. unbind nulls both fields and detaches both listeners, and it throws if called
 * twice.
 */
package com.renbedex.patient.family.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

/**
 * 修改手机
 */

public class UpdateMobileFragment_ViewBinding implements Unbinder {
    private UpdateMobileFragment target;

    private View view1210;
    private View view1209;

    public UpdateMobileFragment_ViewBinding(final UpdateMobileFragment target,View source) {
        this.target = target;

        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
        // btnConfirm is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and reused for the listener.
        view1210 = Utils.findRequiredView(source, cn.quateza.patient.sport.R.id.btnConfirm, "field 'btnConfirm' and method 'viewBack'");
        target.btnConfirm = Utils.castView(view1210, cn.quateza.patient.sport.R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        view1210.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewBack(p0);
            }
        });

        // ivBack has no field; its view is kept only so unbind can clear its listener.
        view1209 = Utils.findRequiredView(source, R.id.ivBack, "method 'viewBack'");
        view1209.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateMobileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.btnConfirm = null;

        view1210.setOnClickListener(null);
        view1210 = null;
        view1209.setOnClickListener(null);
        view1209 = null;
    }
}
