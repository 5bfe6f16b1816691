/*
 * Binds the six layout views into an IndicatorSpO2TestActivity's fields and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the search root. Each
 * lookup fails if the id is missing or has the wrong view type, and the failure message names the
 * field.
 */
package com.renbedex.patient.family.activity.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

public class IndicatorSpO2TestActivity_ViewBinding implements Unbinder {
	private IndicatorSpO2TestActivity target;

	public IndicatorSpO2TestActivity_ViewBinding(IndicatorSpO2TestActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public IndicatorSpO2TestActivity_ViewBinding(IndicatorSpO2TestActivity target, View source) {
		this.target = target;

		target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
		target.tvSpO2 = Utils.findRequiredViewAsType(source, R.id.tvSpO2, "field 'tvSpO2'", TextView.class);
		target.rlSpO2 = Utils.findRequiredViewAsType(source, R.id.rlSpO2, "field 'rlSpO2'", RelativeLayout.class);
		target.rlNoConnect = Utils.findRequiredViewAsType(source, R.id.rlNoConnect, "field 'rlNoConnect'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		IndicatorSpO2TestActivity target = this.target;
		// target is nulled before the fields, so unbind works once and a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivClose = null;
		target.tvName = null;
		target.tvValue = null;
		target.tvSpO2 = null;
		target.rlSpO2 = null;
		target.rlNoConnect = null;

	}
}
