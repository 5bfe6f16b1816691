/*
 * Shows troubleshooting steps for a blood-glucose device that was not found, with some steps in a
 * highlight color, and lets the user leave through the close icon or the reconnect button, both of
 * which only finish the activity. onCreate sets the status bar and runs ARouter injection, then
 * initView wires the clicks and builds the colored text.
 */
package com.renbedex.patient.family.activity.healthy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Main/BGDevice2NotFound")
public class BGDeviceNotFoundActivity extends BaseLiveDataActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvSolutions)
    TextView tvSolutions;
    @BindView(R.id.btnReconnect)
    Button btnReconnect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        ARouter.getInstance().inject(this);

        initView();
    }

    private void initView() {
        RxView.click(ivClose, mView -> finish());
        RxView.click(btnReconnect, mView -> finish());
        // Any exception while reading the strings or placing spans is only printed, so tvSolutions
        // keeps whatever text the layout gave it.
        try {
            setDeviceNotFoundSolutions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.healthy_activity_bg_device_not_found;
    }

    /**
     * Joins nine string resources with one newline between each pair, then colors ranges by
     * tracking offsets by hand, so the arithmetic below must match the order and separators used
     * in the join.
     */
    private void setDeviceNotFoundSolutions() {
        String s1 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5250);
        String s2 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5251);
        String s3 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5252);
        String s4 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5253);
        String s5 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5254);
        String s6 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5255);
        String s7 = getString(com.torsavel.commonlib.R.string.id_restart_bluetooth);
        String s8 = getString(com.torsavel.commonlib.R.string.id_bg_device_not_found_dortano);
        String s9 = getString(com.torsavel.commonlib.R.string.id_bg_device_not_found_android12);
        String str = s1 + "\n" + s2 + "\n" + s3 + "\n" + s4 + "\n" + s5 + "\n" + s6 + "\n" + s7 + "\n" + s8 + "\n" + s9;
        SpannableString spannableString = new SpannableString(str);
        int color = Color.parseColor("#FF6770");
        // 高亮第1、3、5、7段以及最后两段
        int len = s1.length();
        spannableString.setSpan(new ForegroundColorSpan(color), 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // This span starts on the newline just before s3 and ends at the end of s3: with every
        // part 10 characters long, s3 occupies 22 to 32 and the span covers 21 to 32.
        int begin = len + s2.length() + 1;
        int end = s3.length() + begin + 1;
        spannableString.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The extra 2 steps over the newlines on both sides of s4 and lands on the first character
        // of s5; continuing the 10-character example, s5 spans 44 to 54.
        begin = end + s4.length() + 2;
        end = s5.length() + begin;
        spannableString.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // As with s3, this span starts on the newline before s7 and ends at the end of s7.
        begin = end + s6.length() + 1;
        end = s7.length() + begin + 1;
        spannableString.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The last span begins at s8 and runs through s9, covering the newline between them.
        begin = end + 1;
        end = s8.length() + begin + s9.length() + 1;
        spannableString.setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSolutions.setText(spannableString);
    }
}
