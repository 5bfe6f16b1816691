/*
 * Links the armband guide fragment's video view, three image views and loading bar to views found
 * under a root view, and clears those fields again on unbind. The constructor needs the inflated
 * layout, and unbind can run only once.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.view.CommonVideoView;

public class ArmbandUseMthodFragment_ViewBinding implements Unbinder {
    private ArmbandUseMthodFragment target;

    public ArmbandUseMthodFragment_ViewBinding(ArmbandUseMthodFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type. Both armband
        // layouts must therefore contain all five ids with matching view types.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CommonVideoView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.ivHelpOne = Utils.findRequiredViewAsType(source, R.id.ivHelpOne, "field 'ivHelpOne'", ImageView.class);
        target.ivHelpTwo = Utils.findRequiredViewAsType(source, R.id.ivHelpTwo, "field 'ivHelpTwo'", ImageView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ArmbandUseMthodFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference first makes any later unbind throw. Nulling the fields
        // releases the fragment's references to these views.
        this.target = null;

        target.videoView = null;
        target.ivBg = null;
        target.ivHelpOne = null;
        target.ivHelpTwo = null;
        target.pbLoading = null;
    }
}
