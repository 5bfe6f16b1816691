/*
 * Failure screen for a measurement; failedCategory, injected from the route extras, decides which
 * texts and panels are shown. initView wires both the close icon and the reconnect button to
 * finish(). It then sets the title, reason panel, BG solution panel, failure image and button
 * label for the category. The three upload failures share one state, while the BG measuring
 * failure also builds a multi-line solutions text with some lines colored by setBGFailedSolutions.
 */
package com.renbedex.patient.family.activity.healthy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.viewmodel.healthy.IndicatorTestViewModel;

@Route(path = "/Main/MeasureFailed")
public class MeasureFailedActivity extends BaseLiveDataActivity<IndicatorTestViewModel> {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llSpO2FailedReason)
    LinearLayout llSpO2FailedReason;
    @BindView(R.id.tvReasonsDesc)
    TextView tvReasonsDesc;
    @BindView(R.id.llBGSolve)
    LinearLayout llBGSolve;
    @BindView(R.id.tvBGSolutions)
    TextView tvBGSolutions;
    @BindView(R.id.ivFailed)
    ImageView ivFailed;
    @BindView(R.id.btnReconnect)
    Button btnReconnect;

    /**
     * These are the values 1 to 6 of failedCategory. Odd values are measuring failures and even
     * values are upload failures, for SpO2, BG and BP in turn.
     */
    public static final int FAILED_CATEGORY_SPO2_MEASURE_FAILED = 1;
    public static final int FAILED_CATEGORY_SPO2_UPLOAD_FAILED = 2;
    public static final int FAILED_CATEGORY_BG_MEASURE_FAILED = 3;
    public static final int FAILED_CATEGORY_BG_UPLOAD_FAILED = 4;
    public static final int FAILED_CATEGORY_BP_MEASURE_FAILED = 5;
    public static final int FAILED_CATEGORY_BP_UPLOAD_FAILED = 6;

    /**
     * This extra key is shared with the injector, and callers must put an int under it.
     */
    public static final String MEASURE_FAILED_CATEGORY = "measure_failed_category";
    /**
     * Defaults to 0 when no extra is given. 0, or any value outside 1 to 6, matches no branch in
     * initView, so only the two click handlers are set and the layout's default visibility stays.
     */
    @Autowired(name = MEASURE_FAILED_CATEGORY)
    public int failedCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        RxView.click(ivClose, v -> finish());
        // The reconnect button only closes this screen; its label changes per category but its
        // action does not.
        RxView.click(btnReconnect, v -> finish());
        // SpO2 and BP measuring failures both show the reason panel and hide the BG panel and the
        // image. They differ only in the reason text.
        if (failedCategory == FAILED_CATEGORY_SPO2_MEASURE_FAILED) {
            tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0b99e4b0b1568dbd5283));
            llSpO2FailedReason.setVisibility(View.VISIBLE);
            tvReasonsDesc.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5272));
            llBGSolve.setVisibility(View.GONE);
            ivFailed.setVisibility(View.GONE);
            btnReconnect.setText(getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd524d));
        } else if ((failedCategory == FAILED_CATEGORY_SPO2_UPLOAD_FAILED) || (failedCategory == FAILED_CATEGORY_BG_UPLOAD_FAILED) || (failedCategory == FAILED_CATEGORY_BP_UPLOAD_FAILED)) {
            tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5273));
            llSpO2FailedReason.setVisibility(View.GONE);
            llBGSolve.setVisibility(View.GONE);
            ivFailed.setVisibility(View.VISIBLE);
            btnReconnect.setText(getString(com.torsavel.commonlib.R.string.id_6409c157e4b02057ca9fb1c5));
        } else if (failedCategory == FAILED_CATEGORY_BG_MEASURE_FAILED) {
            tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0b99e4b0b1568dbd5283));
            llSpO2FailedReason.setVisibility(View.GONE);
            ivFailed.setVisibility(View.GONE);
            llBGSolve.setVisibility(View.VISIBLE);
            btnReconnect.setText(getString(com.torsavel.commonlib.R.string.id_6409c157e4b02057ca9fb1c5));
            // Any exception from building the spans is printed and swallowed. tvBGSolutions keeps
            // its layout text while the rest of the screen still shows.
            try {
                setBGFailedSolutions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (failedCategory == FAILED_CATEGORY_BP_MEASURE_FAILED) {
            tvName.setText(getString(com.torsavel.commonlib.R.string.id_646f0b99e4b0b1568dbd5283));
            llSpO2FailedReason.setVisibility(View.VISIBLE);
            tvReasonsDesc.setText(getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd5280));
            llBGSolve.setVisibility(View.GONE);
            ivFailed.setVisibility(View.GONE);
            btnReconnect.setText(getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd524d));
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.healthy_activity_measure_failed;
    }

    /**
     * Joins thirteen resource strings into lines, with tip2+tip3, tip4+tip5 and tip11+tip12 each
     * sharing one line. It then colors tip1, tip2, tip4, tip6, tip11 and tip13. Each colored span
     * after the first also takes in the newline just before it. The offsets are found by adding
     * string lengths, so they must stay in step with the concatenation order.
     */
    private void setBGFailedSolutions() {
        String tip1 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5256);
        String tip2 = getString(com.torsavel.commonlib.R.string.id_bg_measured_failed_e1);
        String tip3 = getString(com.torsavel.commonlib.R.string.id_bg_measured_failed_e1_solution);
        String tip4 = getString(com.torsavel.commonlib.R.string.id_bg_measured_failed_e2);
        String tip5 = getString(com.torsavel.commonlib.R.string.id_bg_measured_failed_e2_solution);
        String tip6 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd5259);
        String tip7 = getString(com.torsavel.commonlib.R.string.id_646f0358e4b0b1568dbd525a);
        String tip8 = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd525b);
        String tip9 = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd525c);
        String tip10 = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd525d);
        String tip11 = getString(com.torsavel.commonlib.R.string.id_bg_measured_failed_e7);
        String tip12 = getString(com.torsavel.commonlib.R.string.id_bg_measured_failed_e7_solution);
        String tip13 = getString(com.torsavel.commonlib.R.string.id_646f0359e4b0b1568dbd525f);
        String content = tip1 + "\n" +
                tip2 + tip3 + "\n" +
                tip4 + tip5 + "\n" +
                tip6 + "\n" +
                tip7 + "\n" +
                tip8 + "\n" +
                tip9 + "\n" +
                tip10 + "\n" +
                tip11 + tip12 + "\n" +
                tip13;
        SpannableString ss = new SpannableString(content);   //创建SpannableString spannableString对象用来设置特定的样式
        int red_color = Color.parseColor("#FFFF6770");
        // With every tip two characters long, content is 35 characters and the spans are [0,2),
        // [2,5), [7,10), [12,15), [27,30) and [32,35). The last span ends exactly at the text's
        // end.
        int start = 0;
        int end = tip1.length();

        ss.setSpan(new ForegroundColorSpan(red_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = end;
        // The +1 counts the newline after tip1, so this span runs from that newline through tip2.
        end = end + tip2.length() + 1;
        ss.setSpan(new ForegroundColorSpan(red_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // These two steps move past tip3 without coloring it, leaving start on the newline before
        // tip4.
        start = end;
        end = end + tip3.length();
        start = end;
        end = end + tip4.length() + 1;
        ss.setSpan(new ForegroundColorSpan(red_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = end;
        end = end + tip5.length();
        start = end;
        end = end + tip6.length() + 1;
        ss.setSpan(new ForegroundColorSpan(red_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Skips tip7 to tip10 and the four newlines that follow tip6, tip7, tip8 and tip9, landing
        // on the newline before tip11.
        start = end + tip7.length() + tip8.length() + tip9.length() + tip10.length() + 4;
        end = start + tip11.length() + 1;
        ss.setSpan(new ForegroundColorSpan(red_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Skips tip12. The final span covers the newline before tip13 and tip13 itself, reaching
        // content.length().
        start = end + tip12.length();
        end = start + tip13.length() + 1;
        ss.setSpan(new ForegroundColorSpan(red_color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvBGSolutions.setText(ss);
    }
}
