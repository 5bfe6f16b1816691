/*
 * Binds DisclaimerFragment's five view fields and sends checkbox clicks to its confirmBox method.
 * The constructor looks up each id, checks its type and fails with the field name if the view is
 * absent. It keeps the checkbox view so unbind can remove its click listener after nulling the
 * fields. A second unbind throws IllegalStateException, because the target is cleared on the
 * first.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

public class DisclaimerFragment_ViewBinding implements Unbinder {
    private DisclaimerFragment target;

    private View viewCbConfirm;

    public DisclaimerFragment_ViewBinding(DisclaimerFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mWvSubTitle = Utils.findRequiredViewAsType(source, R.id.wvSubTitle, "field 'mWvSubTitle'", WebView.class);
        View view;
        // The checkbox is looked up once and used both for the field and as the click source, with
        // an error message naming both.
        view = Utils.findRequiredView(source, R.id.cbConfirm, "field 'mCbConfirm' and method 'confirmBox'");
        target.mCbConfirm = Utils.castView(view, R.id.cbConfirm, "field 'mCbConfirm'", CheckBox.class);
        viewCbConfirm = view;
        // The debouncing listener drops a click that arrives while another bound click is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.confirmBox(clickedView);
            }
        });
        target.mRgConfirm = Utils.findRequiredViewAsType(source, R.id.rgConfirm, "field 'mRgConfirm'", RadioGroup.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    }

    @Override
    public void unbind() {
        DisclaimerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mWvSubTitle = null;
        target.mCbConfirm = null;
        target.mRgConfirm = null;
        target.mTvStart = null;

        // Removing the listener stops the checkbox from keeping a reference to the fragment after
        // unbinding.
        viewCbConfirm.setOnClickListener(null);
        viewCbConfirm = null;
    }
}
