package com.torsavel.android.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout on a transparent window, set up in a chain:
 * contentView(layout).gravity(g).animType(t).canceledOnTouchOutside(b).show().
 */
public class CommonDialog extends Dialog {

    public enum AnimInType {
        CENTER,
        BOTTOM
    }

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public CommonDialog contentView(int layoutId) {
        setContentView(layoutId);
        return this;
    }

    public CommonDialog gravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return this;
    }

    public CommonDialog animType(AnimInType animType) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animType == AnimInType.BOTTOM
                    ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        }
        return this;
    }

    public CommonDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }
}
