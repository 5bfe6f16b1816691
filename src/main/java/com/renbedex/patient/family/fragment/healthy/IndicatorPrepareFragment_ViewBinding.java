/*
 * Binds the fragment's annotated views through ButterKnife: the constructor finds each required
 * view in the source by id, casts it to the field's type and stores it in the fragment. unbind
 * nulls every one of those fields and drops the target, so the fragment no longer holds views once
 * it is unbound. A second unbind throws.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class IndicatorPrepareFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private IndicatorPrepareFragment target;

    public IndicatorPrepareFragment_ViewBinding(IndicatorPrepareFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from the description string, when the id
        // is missing or the view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
        target.mWvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.wvDetailsTitle, "field 'mWvDetailsTitle'", WebView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mIvImg'", ImageView.class);
        target.tvScaleTitle = Utils.findRequiredViewAsType(source, R.id.tvScaleTitle, "field 'tvScaleTitle'", TextView.class);
        target.btnNoDevice = Utils.findRequiredViewAsType(source, R.id.btnNoDevice, "field 'btnNoDevice'", Button.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.rlWeightLayout = Utils.findRequiredViewAsType(source, R.id.rlWeightLayout, "field 'rlWeightLayout'", RelativeLayout.class);
        target.tvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tvWeightTitle, "field 'tvWeightTitle'", TextView.class);
        target.ivWeightTip = Utils.findRequiredViewAsType(source, R.id.ivWeightTip, "field 'ivWeightTip'", ImageView.class);
        target.ivWeightTip1 = Utils.findRequiredViewAsType(source, R.id.ivWeightTip1, "field 'ivWeightTip1'", ImageView.class);
        target.btnResearch = Utils.findRequiredViewAsType(source, R.id.btnResearch, "field 'btnResearch'", Button.class);
    }

    @Override
    public void unbind() {
        IndicatorPrepareFragment target = this.target;
        // A second unbind fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSwitch = null;
        target.mWvDetailsTitle = null;
        target.mIvImg = null;
        target.tvScaleTitle = null;
        target.btnNoDevice = null;
        target.llContent = null;
        target.rlWeightLayout = null;
        target.tvWeightTitle = null;
        target.ivWeightTip = null;
        target.ivWeightTip1 = null;
        target.btnResearch = null;
    }
}
