/*
 * Binds the dyspnea score fragment's views. The constructor looks up each view by resource id
 * under the given root, checks it against the expected class and stores it in the matching field
 * of the fragment. unbind later sets every one of those fields back to null. The binding keeps the
 * fragment between the two calls, so unbind may run only once per construction, and a second call
 * throws. The fields cover a title, a confirm button and, for each score level, a row container, a
 * radio button, a score label and, for most levels, a description label.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class DyspneaScoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields the constructor fills; unbind clears it, and a null value here is how
   * unbind detects that the bindings were already released.
   */
  private DyspneaScoreFragment target;

  /**
   * source is the root view to search. Each lookup fails with an exception naming the field if the
   * id is absent or the view has another class, so the layout must contain every id listed here
   * with the matching view type.
   */
  public DyspneaScoreFragment_ViewBinding(DyspneaScoreFragment target, View source) {
    this.target = target;

    // Title text and confirm button first; each lookup only reads from source, so the order of
    // these assignments does not change the result.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'mBtnSure'", Button.class);
    // Rows for levels 0, 05, 1, 2, 3 and 4 are RelativeLayouts, levels 5 to 8 are LinearLayouts,
    // and 9 and 10 are RelativeLayouts again; changing a row's layout type in XML means changing
    // the class argument here too.
    target.rlScore0 = Utils.findRequiredViewAsType(source, R.id.rlScore0, "field 'rlScore0'", RelativeLayout.class);
    target.rlScore05 = Utils.findRequiredViewAsType(source, R.id.rlScore05, "field 'rlScore05'", RelativeLayout.class);
    target.rlScore1 = Utils.findRequiredViewAsType(source, R.id.rlScore1, "field 'rlScore1'", RelativeLayout.class);
    target.rlScore2 = Utils.findRequiredViewAsType(source, R.id.rlScore2, "field 'rlScore2'", RelativeLayout.class);
    target.rlScore3 = Utils.findRequiredViewAsType(source, R.id.rlScore3, "field 'rlScore3'", RelativeLayout.class);
    target.rlScore4 = Utils.findRequiredViewAsType(source, R.id.rlScore4, "field 'rlScore4'", RelativeLayout.class);
    target.llScore5 = Utils.findRequiredViewAsType(source, R.id.llScore5, "field 'llScore5'", LinearLayout.class);
    target.llScore6 = Utils.findRequiredViewAsType(source, R.id.llScore6, "field 'llScore6'", LinearLayout.class);
    target.llScore7 = Utils.findRequiredViewAsType(source, R.id.llScore7, "field 'llScore7'", LinearLayout.class);
    target.llScore8 = Utils.findRequiredViewAsType(source, R.id.llScore8, "field 'llScore8'", LinearLayout.class);
    target.rlScore9 = Utils.findRequiredViewAsType(source, R.id.rlScore9, "field 'rlScore9'", RelativeLayout.class);
    target.rlScore10 = Utils.findRequiredViewAsType(source, R.id.rlScore10, "field 'rlScore10'", RelativeLayout.class);
    // One radio button per level, using the same suffixes as the row containers.
    target.rbScore0 = Utils.findRequiredViewAsType(source, R.id.rbScore0, "field 'rbScore0'", RadioButton.class);
    target.rbScore05 = Utils.findRequiredViewAsType(source, R.id.rbScore05, "field 'rbScore05'", RadioButton.class);
    target.rbScore1 = Utils.findRequiredViewAsType(source, R.id.rbScore1, "field 'rbScore1'", RadioButton.class);
    target.rbScore2 = Utils.findRequiredViewAsType(source, R.id.rbScore2, "field 'rbScore2'", RadioButton.class);
    target.rbScore3 = Utils.findRequiredViewAsType(source, R.id.rbScore3, "field 'rbScore3'", RadioButton.class);
    target.rbScore4 = Utils.findRequiredViewAsType(source, R.id.rbScore4, "field 'rbScore4'", RadioButton.class);
    target.rbScore5 = Utils.findRequiredViewAsType(source, R.id.rbScore5, "field 'rbScore5'", RadioButton.class);
    target.rbScore6 = Utils.findRequiredViewAsType(source, R.id.rbScore6, "field 'rbScore6'", RadioButton.class);
    target.rbScore7 = Utils.findRequiredViewAsType(source, R.id.rbScore7, "field 'rbScore7'", RadioButton.class);
    target.rbScore8 = Utils.findRequiredViewAsType(source, R.id.rbScore8, "field 'rbScore8'", RadioButton.class);
    target.rbScore9 = Utils.findRequiredViewAsType(source, R.id.rbScore9, "field 'rbScore9'", RadioButton.class);
    target.rbScore10 = Utils.findRequiredViewAsType(source, R.id.rbScore10, "field 'rbScore10'", RadioButton.class);
    // Score labels for every level, followed by description labels for the levels that have one.
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tvScore0, "field 'tvScore0'", TextView.class);
    target.tvScore05 = Utils.findRequiredViewAsType(source, R.id.tvScore05, "field 'tvScore05'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tvScore1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tvScore2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tvScore3, "field 'tvScore3'", TextView.class);
    target.tvScore4 = Utils.findRequiredViewAsType(source, R.id.tvScore4, "field 'tvScore4'", TextView.class);
    target.tvScore5 = Utils.findRequiredViewAsType(source, R.id.tvScore5, "field 'tvScore5'", TextView.class);
    target.tvScore6 = Utils.findRequiredViewAsType(source, R.id.tvScore6, "field 'tvScore6'", TextView.class);
    target.tvScore7 = Utils.findRequiredViewAsType(source, R.id.tvScore7, "field 'tvScore7'", TextView.class);
    target.tvScore8 = Utils.findRequiredViewAsType(source, R.id.tvScore8, "field 'tvScore8'", TextView.class);
    target.tvScore9 = Utils.findRequiredViewAsType(source, R.id.tvScore9, "field 'tvScore9'", TextView.class);
    target.tvScore10 = Utils.findRequiredViewAsType(source, R.id.tvScore10, "field 'tvScore10'", TextView.class);
    target.tvDesc0 = Utils.findRequiredViewAsType(source, R.id.tvDesc0, "field 'tvDesc0'", TextView.class);
    target.tvDesc05 = Utils.findRequiredViewAsType(source, R.id.tvDesc05, "field 'tvDesc05'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tvDesc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tvDesc4, "field 'tvDesc4'", TextView.class);
    target.tvDesc5 = Utils.findRequiredViewAsType(source, R.id.tvDesc5, "field 'tvDesc5'", TextView.class);
    target.tvDesc7 = Utils.findRequiredViewAsType(source, R.id.tvDesc7, "field 'tvDesc7'", TextView.class);
    target.tvDesc9 = Utils.findRequiredViewAsType(source, R.id.tvDesc9, "field 'tvDesc9'", TextView.class);
    target.tvDesc10 = Utils.findRequiredViewAsType(source, R.id.tvDesc10, "field 'tvDesc10'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the fields can still be cleared after the binding forgets the
    // fragment.
    DyspneaScoreFragment target = this.target;
    // A repeated unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so this binding no longer keeps the fragment
    // reachable.
    this.target = null;

    // Every field set in the constructor is nulled so the fragment holds no view references
    // afterwards; a field added to the constructor needs a matching line here.
    target.tvTitle = null;
    target.mBtnSure = null;
    target.rlScore0 = null;
    target.rlScore05 = null;
    target.rlScore1 = null;
    target.rlScore2 = null;
    target.rlScore3 = null;
    target.rlScore4 = null;
    target.llScore5 = null;
    target.llScore6 = null;
    target.llScore7 = null;
    target.llScore8 = null;
    target.rlScore9 = null;
    target.rlScore10 = null;
    target.rbScore0 = null;
    target.rbScore05 = null;
    target.rbScore1 = null;
    target.rbScore2 = null;
    target.rbScore3 = null;
    target.rbScore4 = null;
    target.rbScore5 = null;
    target.rbScore6 = null;
    target.rbScore7 = null;
    target.rbScore8 = null;
    target.rbScore9 = null;
    target.rbScore10 = null;
    target.tvScore0 = null;
    target.tvScore05 = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.tvScore4 = null;
    target.tvScore5 = null;
    target.tvScore6 = null;
    target.tvScore7 = null;
    target.tvScore8 = null;
    target.tvScore9 = null;
    target.tvScore10 = null;
    target.tvDesc0 = null;
    target.tvDesc05 = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
    target.tvDesc5 = null;
    target.tvDesc7 = null;
    target.tvDesc9 = null;
    target.tvDesc10 = null;
  }
}
