/*
 * Shows the reappraisal result text passed in the launch bundle, drawn in a bold asset font, with
 * a start button that opens the home route.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Assess/ReappraisalResult")
public class ReappraisalResultFragment extends BaseLiveDataFragment {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_start)
    TextView mTvStart;


    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_reappraisal_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentForImageView(getBaseActivity(), mTvTitle);
        // 设置字体
        setTypeface(mTvContent);
        // The text replaces the layout's own text only when the bundle exists and its "KEY_PARAMS"
        // string is non-empty.
        Bundle mBundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (mBundle != null) {
            String results = mBundle.getString("KEY_PARAMS");
            if (!TextUtils.isEmpty(results)) mTvContent.setText(results);
        }
        // This navigates home without finishing, so this screen stays on the back stack.
        RxView.click(mTvStart, view -> {
            ARouter.getInstance().build("/Main/Home").navigation();
        });

    }

    private void setTypeface(TextView textView) {
        // The path is relative to the app's assets folder; the asset must exist, or
        // createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/BOLD.TTF");
        textView.setTypeface(typeface);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
