/*
 * Binds the views of a score-picking layout to the fields of BrogScoreFragment and releases them
 * again. The constructor looks up each view by id in the given root view and stores it, cast to
 * its widget type, straight into a field of the fragment; unbind later sets the same fields back
 * to null. The layout holds two sets of numbered views: one set built around llScores10 with rows
 * numbered 0 to 10, and one built around llScores20 with rows numbered 6 to 20. Binding has to run
 * once the layout is inflated, and unbind may run only once per binding object.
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

/**
 * Implements the butterknife Unbinder contract, so whoever creates this object keeps it and calls
 * unbind when the bound views are discarded; one instance serves exactly one fragment and one view
 * tree.
 */
public class BrogScoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it doubles as the "still bound" flag, since unbind clears it and
   * refuses to run when it is already null.
   */
  private BrogScoreFragment target;

  /**
   * source must be the root of an inflated layout that contains every id below. Each
   * findRequiredViewAsType call searches source for the id and casts the view to the given class.
   * If the view is absent or of the wrong type, it throws an IllegalStateException naming the
   * quoted field, so a layout lacking any one id fails here rather than later with a null field.
   * Fields assigned before the failing lookup stay set on the fragment.
   */
  public BrogScoreFragment_ViewBinding(BrogScoreFragment target, View source) {
    // Stored before any lookup so that unbind can later reach the same fragment; the constructor
    // itself only writes into it.
    this.target = target;

    // Title text and button come before the numbered views; mBtnSure is the only field whose name
    // differs from its id, which is plain btnSure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'mBtnSure'", Button.class);
    // Container view of the first score set, followed by the row views llScore0 through llScore10,
    // eleven in all, one per whole number from 0 to 10.
    target.llScores10 = Utils.findRequiredViewAsType(source, R.id.llScores10, "field 'llScores10'", LinearLayout.class);
    target.llScore0 = Utils.findRequiredViewAsType(source, R.id.llScore0, "field 'llScore0'", LinearLayout.class);
    target.llScore1 = Utils.findRequiredViewAsType(source, R.id.llScore1, "field 'llScore1'", LinearLayout.class);
    target.llScore2 = Utils.findRequiredViewAsType(source, R.id.llScore2, "field 'llScore2'", LinearLayout.class);
    target.llScore3 = Utils.findRequiredViewAsType(source, R.id.llScore3, "field 'llScore3'", LinearLayout.class);
    target.llScore4 = Utils.findRequiredViewAsType(source, R.id.llScore4, "field 'llScore4'", LinearLayout.class);
    target.llScore5 = Utils.findRequiredViewAsType(source, R.id.llScore5, "field 'llScore5'", LinearLayout.class);
    target.llScore6 = Utils.findRequiredViewAsType(source, R.id.llScore6, "field 'llScore6'", LinearLayout.class);
    target.llScore7 = Utils.findRequiredViewAsType(source, R.id.llScore7, "field 'llScore7'", LinearLayout.class);
    target.llScore8 = Utils.findRequiredViewAsType(source, R.id.llScore8, "field 'llScore8'", LinearLayout.class);
    target.llScore9 = Utils.findRequiredViewAsType(source, R.id.llScore9, "field 'llScore9'", LinearLayout.class);
    target.llScore10 = Utils.findRequiredViewAsType(source, R.id.llScore10, "field 'llScore10'", LinearLayout.class);
    // Radio buttons of the first set use the same index as the rows, so by name rbScore3 goes with
    // llScore3, tvScore3 and tvDesc3.
    target.rbScore0 = Utils.findRequiredViewAsType(source, R.id.rbScore0, "field 'rbScore0'", RadioButton.class);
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
    // Score label text views for values 0 to 10 of the first set, eleven in all.
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tvScore0, "field 'tvScore0'", TextView.class);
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
    // Description views of the first set exist for every value from 0 to 10, unlike the second
    // set, which has them only for some odd values.
    target.tvDesc0 = Utils.findRequiredViewAsType(source, R.id.tvDesc0, "field 'tvDesc0'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tvDesc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tvDesc4, "field 'tvDesc4'", TextView.class);
    target.tvDesc5 = Utils.findRequiredViewAsType(source, R.id.tvDesc5, "field 'tvDesc5'", TextView.class);
    target.tvDesc6 = Utils.findRequiredViewAsType(source, R.id.tvDesc6, "field 'tvDesc6'", TextView.class);
    target.tvDesc7 = Utils.findRequiredViewAsType(source, R.id.tvDesc7, "field 'tvDesc7'", TextView.class);
    target.tvDesc8 = Utils.findRequiredViewAsType(source, R.id.tvDesc8, "field 'tvDesc8'", TextView.class);
    target.tvDesc9 = Utils.findRequiredViewAsType(source, R.id.tvDesc9, "field 'tvDesc9'", TextView.class);
    target.tvDesc10 = Utils.findRequiredViewAsType(source, R.id.tvDesc10, "field 'tvDesc10'", TextView.class);
    // Container view of the second score set, followed by its row views for values 6 through 20,
    // fifteen in all.
    target.llScores20 = Utils.findRequiredViewAsType(source, R.id.llScores20, "field 'llScores20'", LinearLayout.class);
    target.llScore20_6 = Utils.findRequiredViewAsType(source, R.id.llScore20_6, "field 'llScore20_6'", LinearLayout.class);
    // Row 7 of the second set is bound as a RelativeLayout, while every other row in both sets is
    // a LinearLayout. Code that handles rows uniformly therefore has to treat them as a common
    // supertype such as View.
    target.rlScore20_7 = Utils.findRequiredViewAsType(source, R.id.rlScore20_7, "field 'rlScore20_7'", RelativeLayout.class);
    target.llScore20_8 = Utils.findRequiredViewAsType(source, R.id.llScore20_8, "field 'llScore20_8'", LinearLayout.class);
    target.llScore20_9 = Utils.findRequiredViewAsType(source, R.id.llScore20_9, "field 'llScore20_9'", LinearLayout.class);
    target.llScore20_10 = Utils.findRequiredViewAsType(source, R.id.llScore20_10, "field 'llScore20_10'", LinearLayout.class);
    target.llScore20_11 = Utils.findRequiredViewAsType(source, R.id.llScore20_11, "field 'llScore20_11'", LinearLayout.class);
    target.llScore20_12 = Utils.findRequiredViewAsType(source, R.id.llScore20_12, "field 'llScore20_12'", LinearLayout.class);
    target.llScore20_13 = Utils.findRequiredViewAsType(source, R.id.llScore20_13, "field 'llScore20_13'", LinearLayout.class);
    target.llScore20_14 = Utils.findRequiredViewAsType(source, R.id.llScore20_14, "field 'llScore20_14'", LinearLayout.class);
    target.llScore20_15 = Utils.findRequiredViewAsType(source, R.id.llScore20_15, "field 'llScore20_15'", LinearLayout.class);
    target.llScore20_16 = Utils.findRequiredViewAsType(source, R.id.llScore20_16, "field 'llScore20_16'", LinearLayout.class);
    target.llScore20_17 = Utils.findRequiredViewAsType(source, R.id.llScore20_17, "field 'llScore20_17'", LinearLayout.class);
    target.llScore20_18 = Utils.findRequiredViewAsType(source, R.id.llScore20_18, "field 'llScore20_18'", LinearLayout.class);
    target.llScore20_19 = Utils.findRequiredViewAsType(source, R.id.llScore20_19, "field 'llScore20_19'", LinearLayout.class);
    target.llScore20_20 = Utils.findRequiredViewAsType(source, R.id.llScore20_20, "field 'llScore20_20'", LinearLayout.class);
    // Radio buttons 6 to 10 of the second set carry the 20_ prefix, since the plain names rbScore6
    // to rbScore10 are already used by the first set.
    target.rbScore20_6 = Utils.findRequiredViewAsType(source, R.id.rbScore20_6, "field 'rbScore20_6'", RadioButton.class);
    target.rbScore20_7 = Utils.findRequiredViewAsType(source, R.id.rbScore20_7, "field 'rbScore20_7'", RadioButton.class);
    target.rbScore20_8 = Utils.findRequiredViewAsType(source, R.id.rbScore20_8, "field 'rbScore20_8'", RadioButton.class);
    target.rbScore20_9 = Utils.findRequiredViewAsType(source, R.id.rbScore20_9, "field 'rbScore20_9'", RadioButton.class);
    target.rbScore20_10 = Utils.findRequiredViewAsType(source, R.id.rbScore20_10, "field 'rbScore20_10'", RadioButton.class);
    // From 11 upward the second set drops the prefix, because the first set stops at 10 and
    // nothing clashes. Its radio buttons therefore run rbScore20_6 to rbScore20_10, then rbScore11
    // to rbScore20. For example, value 12 maps to rbScore12 while value 8 maps to rbScore20_8.
    target.rbScore11 = Utils.findRequiredViewAsType(source, R.id.rbScore11, "field 'rbScore11'", RadioButton.class);
    target.rbScore12 = Utils.findRequiredViewAsType(source, R.id.rbScore12, "field 'rbScore12'", RadioButton.class);
    target.rbScore13 = Utils.findRequiredViewAsType(source, R.id.rbScore13, "field 'rbScore13'", RadioButton.class);
    target.rbScore14 = Utils.findRequiredViewAsType(source, R.id.rbScore14, "field 'rbScore14'", RadioButton.class);
    target.rbScore15 = Utils.findRequiredViewAsType(source, R.id.rbScore15, "field 'rbScore15'", RadioButton.class);
    target.rbScore16 = Utils.findRequiredViewAsType(source, R.id.rbScore16, "field 'rbScore16'", RadioButton.class);
    target.rbScore17 = Utils.findRequiredViewAsType(source, R.id.rbScore17, "field 'rbScore17'", RadioButton.class);
    target.rbScore18 = Utils.findRequiredViewAsType(source, R.id.rbScore18, "field 'rbScore18'", RadioButton.class);
    target.rbScore19 = Utils.findRequiredViewAsType(source, R.id.rbScore19, "field 'rbScore19'", RadioButton.class);
    target.rbScore20 = Utils.findRequiredViewAsType(source, R.id.rbScore20, "field 'rbScore20'", RadioButton.class);
    // Score labels of the second set follow the same naming split: tvScore20_6 to tvScore20_10,
    // then tvScore11 to tvScore20.
    target.tvScore20_6 = Utils.findRequiredViewAsType(source, R.id.tvScore20_6, "field 'tvScore20_6'", TextView.class);
    target.tvScore20_7 = Utils.findRequiredViewAsType(source, R.id.tvScore20_7, "field 'tvScore20_7'", TextView.class);
    target.tvScore20_8 = Utils.findRequiredViewAsType(source, R.id.tvScore20_8, "field 'tvScore20_8'", TextView.class);
    target.tvScore20_9 = Utils.findRequiredViewAsType(source, R.id.tvScore20_9, "field 'tvScore20_9'", TextView.class);
    target.tvScore20_10 = Utils.findRequiredViewAsType(source, R.id.tvScore20_10, "field 'tvScore20_10'", TextView.class);
    // Plain-named labels from here on belong only to the second set; tvScore11 has no counterpart
    // among the first set's labels.
    target.tvScore11 = Utils.findRequiredViewAsType(source, R.id.tvScore11, "field 'tvScore11'", TextView.class);
    target.tvScore12 = Utils.findRequiredViewAsType(source, R.id.tvScore12, "field 'tvScore12'", TextView.class);
    target.tvScore13 = Utils.findRequiredViewAsType(source, R.id.tvScore13, "field 'tvScore13'", TextView.class);
    target.tvScore14 = Utils.findRequiredViewAsType(source, R.id.tvScore14, "field 'tvScore14'", TextView.class);
    target.tvScore15 = Utils.findRequiredViewAsType(source, R.id.tvScore15, "field 'tvScore15'", TextView.class);
    target.tvScore16 = Utils.findRequiredViewAsType(source, R.id.tvScore16, "field 'tvScore16'", TextView.class);
    target.tvScore17 = Utils.findRequiredViewAsType(source, R.id.tvScore17, "field 'tvScore17'", TextView.class);
    target.tvScore18 = Utils.findRequiredViewAsType(source, R.id.tvScore18, "field 'tvScore18'", TextView.class);
    target.tvScore19 = Utils.findRequiredViewAsType(source, R.id.tvScore19, "field 'tvScore19'", TextView.class);
    target.tvScore20 = Utils.findRequiredViewAsType(source, R.id.tvScore20, "field 'tvScore20'", TextView.class);
    // Descriptions of the second set exist only for the odd values 7, 9, 11, 13, 15, 17 and 19,
    // seven views in all, and they keep the 20_ prefix even above 10. Even values and the end
    // values 6 and 20 have no description view.
    target.tvDesc20_7 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_7, "field 'tvDesc20_7'", TextView.class);
    target.tvDesc20_9 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_9, "field 'tvDesc20_9'", TextView.class);
    target.tvDesc20_11 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_11, "field 'tvDesc20_11'", TextView.class);
    target.tvDesc20_13 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_13, "field 'tvDesc20_13'", TextView.class);
    target.tvDesc20_15 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_15, "field 'tvDesc20_15'", TextView.class);
    target.tvDesc20_17 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_17, "field 'tvDesc20_17'", TextView.class);
    // Final lookup; if the constructor returns, every field listed above holds a non-null view of
    // its declared type.
    target.tvDesc20_19 = Utils.findRequiredViewAsType(source, R.id.tvDesc20_19, "field 'tvDesc20_19'", TextView.class);
  }

  /**
   * Clears each field the constructor set, so the fragment stops holding views of a layout that is
   * being discarded. After this, any use of those fields throws NullPointerException until a new
   * binding is made.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared while the fragment's fields remain reachable
    // through the copy.
    BrogScoreFragment target = this.target;
    // A second call on the same binding fails loudly here instead of doing nothing, which exposes
    // a double teardown in the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields are reset, which marks this binding object as used up.
    this.target = null;

    // Resets follow the same order as the lookups in the constructor; a field added to one list
    // must also be added to the other, or a view stays referenced.
    target.tvTitle = null;
    target.mBtnSure = null;
    target.llScores10 = null;
    target.llScore0 = null;
    target.llScore1 = null;
    target.llScore2 = null;
    target.llScore3 = null;
    target.llScore4 = null;
    target.llScore5 = null;
    target.llScore6 = null;
    target.llScore7 = null;
    target.llScore8 = null;
    target.llScore9 = null;
    target.llScore10 = null;
    target.rbScore0 = null;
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
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
    target.tvDesc5 = null;
    target.tvDesc6 = null;
    target.tvDesc7 = null;
    target.tvDesc8 = null;
    target.tvDesc9 = null;
    target.tvDesc10 = null;
    // Second score set: container, rows, radio buttons, labels and descriptions, in the same order
    // as the constructor.
    target.llScores20 = null;
    target.llScore20_6 = null;
    target.rlScore20_7 = null;
    target.llScore20_8 = null;
    target.llScore20_9 = null;
    target.llScore20_10 = null;
    target.llScore20_11 = null;
    target.llScore20_12 = null;
    target.llScore20_13 = null;
    target.llScore20_14 = null;
    target.llScore20_15 = null;
    target.llScore20_16 = null;
    target.llScore20_17 = null;
    target.llScore20_18 = null;
    target.llScore20_19 = null;
    target.llScore20_20 = null;
    target.rbScore20_6 = null;
    target.rbScore20_7 = null;
    target.rbScore20_8 = null;
    target.rbScore20_9 = null;
    target.rbScore20_10 = null;
    target.rbScore11 = null;
    target.rbScore12 = null;
    target.rbScore13 = null;
    target.rbScore14 = null;
    target.rbScore15 = null;
    target.rbScore16 = null;
    target.rbScore17 = null;
    target.rbScore18 = null;
    target.rbScore19 = null;
    target.rbScore20 = null;
    target.tvScore20_6 = null;
    target.tvScore20_7 = null;
    target.tvScore20_8 = null;
    target.tvScore20_9 = null;
    target.tvScore20_10 = null;
    target.tvScore11 = null;
    target.tvScore12 = null;
    target.tvScore13 = null;
    target.tvScore14 = null;
    target.tvScore15 = null;
    target.tvScore16 = null;
    target.tvScore17 = null;
    target.tvScore18 = null;
    target.tvScore19 = null;
    target.tvScore20 = null;
    target.tvDesc20_7 = null;
    target.tvDesc20_9 = null;
    target.tvDesc20_11 = null;
    target.tvDesc20_13 = null;
    target.tvDesc20_15 = null;
    target.tvDesc20_17 = null;
    // Final reset; the fragment now holds no view from this binding, and this object holds no
    // fragment.
    target.tvDesc20_19 = null;
  }
}
