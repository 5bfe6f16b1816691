/*
 * Binds the seven view fields of AfterExerciseEducationActivity to required, typed views found by
 * id, and nulls them on unbind. By default it searches under the window's decor view, unless
 * another root is passed. Some field names differ from their ids: loading comes from pb_loading
 * and playPgress from pb_progress. A missing view or one of the wrong type fails at binding time.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.actionplay.view.SportPlayerView;

public class AfterExerciseEducationActivity_ViewBinding implements Unbinder {
    private AfterExerciseEducationActivity target;

    public AfterExerciseEducationActivity_ViewBinding(AfterExerciseEducationActivity target) {
        // The decor view exists only after the content view is set, so this must be called after
        // that.
        this(target, target.getWindow().getDecorView());
    }

    public AfterExerciseEducationActivity_ViewBinding(AfterExerciseEducationActivity target, View source) {
        this.target = target;
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.ivFinish, "field 'ivFinish'", ImageView.class);
        target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'videoPlayerView'", SportPlayerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loading'", ProgressBar.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
        target.playPgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'playPgress'", ProgressBar.class);
        target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tvCurrentProgress, "field 'tvCurrentProgress'", TextView.class);
        target.tvMaxProgress = Utils.findRequiredViewAsType(source, R.id.tvMaxProgress, "field 'tvMaxProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is taken locally and nulled before the views are cleared, so a second unbind
        // throws.
        AfterExerciseEducationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivFinish = null;
        target.videoPlayerView = null;
        target.loading = null;
        target.llProgress = null;
        target.playPgress = null;
        target.tvCurrentProgress = null;
        target.tvMaxProgress = null;
    }
}
