/*
 * Shows a short toast centred on screen. Its content is a custom layout whose message text comes
 * from the given string, and the context comes from Utils.getInstance().
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.commonlib.R;

public class CustomToastUtil {

    /**
     * 居中显示自定义布局的短时 Toast
     */
    public static void showToast(String mStr) {
        Context context = Utils.getInstance().getContext();
        Toast toast = new Toast(context);
        // The layout is inflated with a null parent because the toast, not a view hierarchy, owns
        // this view.
        View view_delete_person_toast = LayoutInflater.from(context).inflate(R.layout.common_layout_custom_toast,
                null);
        TextView tv_toast_message = view_delete_person_toast.findViewById(R.id.tv_toast_message);
        tv_toast_message.setText(mStr);
        toast.setView(view_delete_person_toast);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

}
