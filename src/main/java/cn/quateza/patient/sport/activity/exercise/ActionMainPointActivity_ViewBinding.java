/*
 * Connects the five view fields of ActionMainPointActivity to views found by id and clears them
 * again on unbind. By default it searches under the activity window's decor view. Each lookup is
 * required and typed, so a layout lacking one of these ids, or holding another view type under it,
 * fails at binding time.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.actionplay.view.SportPlayerView;

public class ActionMainPointActivity_ViewBinding implements Unbinder {
    private ActionMainPointActivity target;

    public ActionMainPointActivity_ViewBinding(ActionMainPointActivity target) {
        // Uses the decor view as the search root, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ActionMainPointActivity_ViewBinding(ActionMainPointActivity target, View source) {
        this.target = target;
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
        target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'videoPlayerView'", SportPlayerView.class);
        target.tvActionName = Utils.findRequiredViewAsType(source, R.id.tvActionName, "field 'tvActionName'", TextView.class);
        target.tvActionPoint = Utils.findRequiredViewAsType(source, R.id.tvActionPoint, "field 'tvActionPoint'", TextView.class);
        target.tvActionPurpose = Utils.findRequiredViewAsType(source, R.id.tvActionPurpose, "field 'tvActionPurpose'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is taken locally and nulled first, so a second unbind throws instead of
        // clearing again.
        ActionMainPointActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvFinish = null;
        target.videoPlayerView = null;
        target.tvActionName = null;
        target.tvActionPoint = null;
        target.tvActionPurpose = null;
    }
}
