/*
 * Finds the fragment's recycler view, tips label and go button in the inflated view and stores
 * them in the fragment's fields. The constructor must run before the fragment uses those fields,
 * and unbind later clears them again.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class RecipelProgressFragment_ViewBinding implements Unbinder {
  private RecipelProgressFragment target;

  public RecipelProgressFragment_ViewBinding(RecipelProgressFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    RecipelProgressFragment target = this.target;
    // A second unbind call fails here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTips = null;
    target.btnGo = null;
  }
}
