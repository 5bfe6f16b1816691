/*
 * Connects a MyServiceFragment to its inflated layout. The constructor looks up fifteen views by
 * resource id and stores them in the fragment's fields, then attaches debounced click listeners
 * that call the fragment's btnClick and viewBack methods. unbind reverses this: it nulls those
 * fields and detaches both listeners, so the fragment keeps no view references once the binding is
 * released. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.renbedex.patient.family.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.app.patient.R;

/**
 * 我的服务
 */

public class MyServiceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private MyServiceFragment target;

    /**
     * Kept only so unbind can remove the click listener from the tvActiveBtn view, since the
     * fragment has no field for that view.
     */
    private View view1193;
    private View view1192;

    public MyServiceFragment_ViewBinding(final MyServiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tvCounts, "field 'tvCounts'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", Button.class);
        target.tvStopDate = Utils.findRequiredViewAsType(source, R.id.tvStopDate, "field 'tvStopDate'", TextView.class);
        // Unlike the other lookups, this id comes from the common library's resources, so the
        // layout must contain a view with that shared id.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.torsavel.commonlib.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvServiceFold = Utils.findRequiredViewAsType(source, R.id.tvServiceFold, "field 'tvServiceFold'", TextView.class);
        target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvHistoryTitle, "field 'tvHistoryTitle'", TextView.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
        target.tvEffectiveCounts = Utils.findRequiredViewAsType(source, R.id.tvEffectiveCounts, "field 'tvEffectiveCounts'", TextView.class);
        target.tvUsedCount = Utils.findRequiredViewAsType(source, R.id.tvUsedCount, "field 'tvUsedCount'", TextView.class);
        target.tvBackCount = Utils.findRequiredViewAsType(source, R.id.tvBackCount, "field 'tvBackCount'", TextView.class);
        target.tvActiveTotal = Utils.findRequiredViewAsType(source, R.id.tvActiveTotal, "field 'tvActiveTotal'", TextView.class);
        target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
        target.tvAuthFold = Utils.findRequiredViewAsType(source, R.id.tvAuthFold, "field 'tvAuthFold'", TextView.class);

        view1193 = Utils.findRequiredView(source, R.id.tvActiveBtn, "method 'btnClick'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap does not call btnClick twice.
        view1193.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick();
            }
        });
        // tvBack is bound only for its click; here viewBack takes no argument, unlike the handler
        // of the same name in UpdateMobileFragment.
        view1192 = Utils.findRequiredView(source, R.id.tvBack, "method 'viewBack'");
        view1192.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewBack();
            }
        });
    }

    @Override
    public void unbind() {
        MyServiceFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCounts = null;
        target.llContent = null;
        target.llEmpty = null;
        target.btnGo = null;
        target.tvStopDate = null;
        target.recyclerView = null;
        target.tvServiceFold = null;
        target.tvHistoryTitle = null;
        target.llHistory = null;
        target.tvEffectiveCounts = null;
        target.tvUsedCount = null;
        target.tvBackCount = null;
        target.tvActiveTotal = null;
        target.recyclerViewHistory = null;
        target.tvAuthFold = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture target.
        view1193.setOnClickListener(null);
        view1193 = null;
        view1192.setOnClickListener(null);
        view1192 = null;
    }
}
