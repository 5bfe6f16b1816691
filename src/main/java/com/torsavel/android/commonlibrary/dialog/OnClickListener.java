package com.torsavel.android.commonlibrary.dialog;

import android.view.View;

public interface OnClickListener {
    void onClick(DialogPlus dialog, View view);
}
