/*
 * Takes the code input, the check button and the llGeCode layout from the inflated layout and
 * stores them in ActivateServiceFragment's fields. Any lookup fails with an exception if its id is
 * missing or its view has the wrong type. unbind nulls the three fields and throws on a second
 * call; clicks are wired in the fragment through RxView, not here.
 */
package com.renbedex.patient.family.fragment.start;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

/**
 * 激活服务码
 */

public class ActivateServiceFragment_ViewBinding implements Unbinder {
    private ActivateServiceFragment target;

    public ActivateServiceFragment_ViewBinding(final ActivateServiceFragment target, View source) {
        this.target = target;

        target.mEtActivateCode = Utils.findRequiredViewAsType(source, R.id.etActivateCode, "field 'mEtActivateCode'", EditText.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
        target.llGeCode = Utils.findRequiredViewAsType(source, R.id.llGeCode, "field 'llGeCode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivateServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtActivateCode = null;
        target.btnCheck = null;
        target.llGeCode = null;
    }
}
