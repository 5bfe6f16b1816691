/*
 * Assigns the message fragment's six views by id, and all of them are required, including the
 * tablet header views on phones. unbind nulls each field and may run only once; a second call
 * throws.
 */
package com.renbedex.patient.family.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.commonlib.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.mLlNull = Utils.findRequiredViewAsType(source, R.id.llNull, "field 'mLlNull'", LinearLayout.class);
    target.mClearAll = Utils.findRequiredViewAsType(source, R.id.tvClearAll, "field 'mClearAll'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tvHeadTitle, "field 'mHeadTitle'", TextView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.headToolBar, "field 'mRlHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // target is cleared on the first call, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvFinish = null;
    target.mLlNull = null;
    target.mClearAll = null;
    target.mHeadTitle = null;
    target.mRlHeader = null;
  }
}
