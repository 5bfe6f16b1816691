/*
 * Binds AreaCodeFragment's list field to the listAreaCode view of its layout and clears it in
 * unbind, which throws if the binding has already been released.
 */
package com.renbedex.patient.family.fragment.start;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

/**
 * 选择区号
 */

public class AreaCodeFragment_ViewBinding implements Unbinder {
    private AreaCodeFragment target;

    public AreaCodeFragment_ViewBinding(AreaCodeFragment target, View source) {
        this.target = target;

        target.mListAreaCode = Utils.findRequiredViewAsType(source, R.id.listAreaCode, "field 'mListAreaCode'", ListView.class);
    }

    @Override
    public void unbind() {
        AreaCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListAreaCode = null;
    }
}
