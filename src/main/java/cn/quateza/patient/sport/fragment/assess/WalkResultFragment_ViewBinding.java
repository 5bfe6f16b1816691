/*
 * Binds the result form's views (entry fields, unit labels, section rows, tag list, title and
 * submit button) into the fragment's fields when constructed, and nulls them all on unbind. A
 * missing id or a view of the wrong type makes the lookup fail at bind time rather than later when
 * the fragment touches the field.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class WalkResultFragment_ViewBinding implements Unbinder {
  private WalkResultFragment target;

  public WalkResultFragment_ViewBinding(WalkResultFragment target, View source) {
    this.target = target;

    // Each lookup casts the view to the declared field type. The ids must exist in the layout that
    // was inflated into source.
    target.etDistance = Utils.findRequiredViewAsType(source, R.id.etDistance, "field 'etDistance'", EditText.class);
    target.tvSYSUnit = Utils.findRequiredViewAsType(source, R.id.tvSYSUnit, "field 'tvSYSUnit'", TextView.class);
    target.etSys = Utils.findRequiredViewAsType(source, R.id.etSys, "field 'etSys'", EditText.class);
    target.tvDIAUnit = Utils.findRequiredViewAsType(source, R.id.tvDIAUnit, "field 'tvDIAUnit'", TextView.class);
    target.etDia = Utils.findRequiredViewAsType(source, R.id.etDia, "field 'etDia'", EditText.class);
    target.tvBGUnit = Utils.findRequiredViewAsType(source, R.id.tvBGUnit, "field 'tvBGUnit'", TextView.class);
    target.etRandom = Utils.findRequiredViewAsType(source, R.id.etRandom, "field 'etRandom'", EditText.class);
    target.tvSpO2Unit = Utils.findRequiredViewAsType(source, R.id.tvSpO2Unit, "field 'tvSpO2Unit'", TextView.class);
    target.etOxygen = Utils.findRequiredViewAsType(source, R.id.etOxygen, "field 'etOxygen'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.llDistance, "field 'llDistance'", LinearLayout.class);
    target.llBG = Utils.findRequiredViewAsType(source, R.id.llBG, "field 'llBG'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.etOther, "field 'etOther'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    WalkResultFragment target = this.target;
    // Clearing the target first makes any second unbind throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields gets null, so the view references
    // must not be used past unbind.
    target.etDistance = null;
    target.tvSYSUnit = null;
    target.etSys = null;
    target.tvDIAUnit = null;
    target.etDia = null;
    target.tvBGUnit = null;
    target.etRandom = null;
    target.tvSpO2Unit = null;
    target.etOxygen = null;
    target.mRecyclerView = null;
    target.llDistance = null;
    target.llBG = null;
    target.tvTitle = null;
    target.etOther = null;
    target.btnSubmit = null;
  }
}
