/*
 * Connects ConsentFragment's three view fields to views in its inflated layout and clears them
 * again. Each lookup fails with an error naming the field if the id is missing or has the wrong
 * type. unbind nulls the fields and throws IllegalStateException if called a second time.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quateza.patient.sport.R;

import com.torsavel.android.jsbridge.bridge.BridgeWebView;

public class ConsentFragment_ViewBinding implements Unbinder {
    private ConsentFragment target;

    public ConsentFragment_ViewBinding(ConsentFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
        target.mCbConfirm = Utils.findRequiredViewAsType(source, R.id.cbConfirm, "field 'mCbConfirm'", CheckBox.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    }

    @Override
    public void unbind() {
        ConsentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.mCbConfirm = null;
        target.mTvStart = null;
    }
}
