/*
 * Links MedicationTaskListFragment's refresh layout, list and empty view to views in the given
 * root, using ids from the common library's R, and clears them on unbind. A lookup fails when an
 * id is missing or the view has another type, and unbind may run only once.
 */
package com.renbedex.patient.family.fragment.healthy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.commonlib.R;

public class MedicationTaskListFragment_ViewBinding implements Unbinder {
    private MedicationTaskListFragment target;

    public MedicationTaskListFragment_ViewBinding(MedicationTaskListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlNull = Utils.findRequiredViewAsType(source, R.id.llNull, "field 'mLlNull'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MedicationTaskListFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.mLlNull = null;
    }
}
