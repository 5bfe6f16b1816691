/*
 * Links MedicationDetailFragment's nine view fields to views found by id in the given root, and
 * clears them again. The constructor looks up each id and casts the view to the field's type,
 * failing when a view is absent or of another type. unbind nulls every field and may run only once
 * per binding.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class MedicationDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private MedicationDetailFragment target;

    public MedicationDetailFragment_ViewBinding(MedicationDetailFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.etCount, "field 'etCount'", EditText.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.rbUsed = Utils.findRequiredViewAsType(source, R.id.rbUsed, "field 'rbUsed'", RadioButton.class);
        target.llReason = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'llReason'", LinearLayout.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        MedicationDetailFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.etCount = null;
        target.tvUnit = null;
        target.tvTime = null;
        target.radioGroup = null;
        target.rbUsed = null;
        target.llReason = null;
        target.etReason = null;
        target.tvSave = null;
    }
}
