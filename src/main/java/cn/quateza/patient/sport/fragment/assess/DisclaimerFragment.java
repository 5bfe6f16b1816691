/*
 * Shows a disclaimer page and asks the user to accept it, with yes/no radio buttons for user type
 * "2" and a checkbox otherwise, then reports through DisclaimerViewModel and routes onward.
 * initView reads the launch bundle, sets the controls for the user type and requests the
 * disclaimer content. Three observers then react: new content loads the page in the WebView, a
 * refusal result returns home, and a submit result picks the next page from the manual flag and
 * type. ConsentFragment forwards the manual flag and type here.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.assess.DisclaimerEntity;
import cn.quateza.patient.sport.viewmodel.assess.DisclaimerViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;

/**
 * 评估免责声明界面
 */
@Route(path = "/Assess/Disclaimer")
public class DisclaimerFragment extends BaseLiveDataFragment<DisclaimerViewModel> {

    @BindView(R2.id.tvTitle)
    TextView mTvTitle;
    @BindView(R2.id.wvSubTitle)
    WebView mWvSubTitle;
    @BindView(R2.id.cbConfirm)
    CheckBox mCbConfirm;
    @BindView(R2.id.rgConfirm)
    RadioGroup mRgConfirm;
    @BindView(R2.id.tvStart)
    TextView mTvStart;
    /**
     * Read only by onBackPressed, to decide between a leave dialog and a plain finish.
     */
    private String routePath;
    /**
     * Starts true and only the radio group changes it, so checkbox users always count as
     * accepting.
     */
    private boolean isConfirm = true;
    private long startTime;
    /**
     * Cached here so the click handler compares the same user type that chose the controls.
     */
    private String userType;
    public static final String IS_DISCLAIMER_MANUAL = "is_disclaimer_manual";
    public static final String DISCLAIMER_MANUAL_TYPE = "disclaimer_manual_type";

    private boolean isDisclaimerManual = false;
    private int disclaimerType;

    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_disclaimer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());

        startTime = System.currentTimeMillis();

        Bundle mBundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (mBundle != null) {
            routePath = mBundle.getString("KeyParamsRoutePath");
            isDisclaimerManual = mBundle.getBoolean(IS_DISCLAIMER_MANUAL);
            disclaimerType = mBundle.getInt(DISCLAIMER_MANUAL_TYPE);
        }

        // The constant-first equals tolerates a null user type, which takes the checkbox branch.
        if ("2".equals(userType = UserUtils.getInstance().getUserEntity().getUserType())) {
            mCbConfirm.setVisibility(View.GONE);
            mRgConfirm.setVisibility(View.VISIBLE);
            // Start stays disabled and no radio is preselected until the user picks an answer.
            mTvStart.setEnabled(false);
            mRgConfirm.clearCheck();

            mRgConfirm.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // Either answer enables the button; "No" later sends a refusal instead of a
                // submit.
                mTvStart.setEnabled(true);
                if (checkedId == R.id.rbConfirmNo) {
                    isConfirm = false;
                } else if (checkedId == R.id.rbConfirmYes) {
                    isConfirm = true;
                }
            });
        } else {
            mCbConfirm.setVisibility(View.VISIBLE);
            mRgConfirm.setVisibility(View.GONE);

            // Underlines the checkbox label and turns on anti-aliasing for its paint.
            mCbConfirm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            mCbConfirm.getPaint().setAntiAlias(true);//去除锯齿
        }
        //网络获取
        mViewModel.getDisclaimer();

        //监听免责声明内容有数据的更新
        mViewModel.getDisclaimerMutable().observe(this, disclaimerEntity -> {
            updateUI(disclaimerEntity);
        });

        //拒绝免责声明后回到首页
        mViewModel.getFeedbackDisclaimerResult().observe(this, result -> {
            ARouter.getInstance().build("/Main/Home").navigation();
            finish();
        });

        mViewModel.getSubmitMutable().observe(this, submitEntity -> {
            // Manual type 2 goes to Assess/Prepare and type 3 to Exercise/Prepare, with no route
            // for other types. Otherwise normal users get a refresh and the Progress page, and
            // others go to Assess/Prepare. The page always finishes.
            if (isDisclaimerManual) {
                if (disclaimerType == 2) {
                    ARouter.getInstance().build("/Assess/Prepare")
                            .navigation(getActivity(), new FragmentNavigationCallback(true));
                } else if (disclaimerType == 3) {
                    ARouter.getInstance().build("/Exercise/Prepare").navigation();
                }
            } else {
                if (PageOperationUtil.isNormalUser()) {
                    PageOperationUtil.sendRefreshMessage(null);
                    ARouter.getInstance().build("/Assess/Progress").navigation(getActivity(), new FragmentNavigationCallback(true));
                } else {
                    ARouter.getInstance().build("/Assess/Prepare").navigation(getActivity(), new FragmentNavigationCallback(true));
                }
            }
            finish();
        });

        //提交
        RxView.click(mTvStart, view -> {
            if (isDisclaimerManual) {
                // The manual path signs with the forwarded type, e.g. 3 for an exercise
                // disclaimer.
                mViewModel.submitContractSign(disclaimerType);
            } else {
                // Type "2" users who picked "No" send a refusal; everyone else submits the start
                // and end times.
                if ("2".equals(userType)) {
                    if (!isConfirm) {
                        mViewModel.feedbackDisclaimerResult();
                    } else {
                        mViewModel.submitTime(startTime, System.currentTimeMillis());
                    }
                } else {
                    mViewModel.submitTime(startTime, System.currentTimeMillis());
                }
            }
        });
    }

    @Override
    public void onNetReload(View v) {
        mViewModel.getDisclaimer();
    }

    @OnClick(R2.id.cbConfirm)
    public void confirmBox(View view) {
        // Keeps the start button enabled only while the checkbox is ticked.
        mTvStart.setEnabled(mCbConfirm.isChecked());
    }

    /**
     * UI更新
     */
    private void updateUI(DisclaimerEntity mDisclaimerEntity) {
        // A non-empty title only sets a fixed title resource; the entity's own title text is not
        // shown.
        if (!TextUtils.isEmpty(mDisclaimerEntity.getTitle())) {
            setTitle(R.string.id_disclaimers);
        }
        // The subtitle is not displayed; a non-empty one just triggers loading a fixed disclaimer
        // page in the language from LocalUtils.getZHorEN.
        if (!TextUtils.isEmpty(mDisclaimerEntity.getSubTitle())) {
            /**
             * 支持设置JavaScript & setBuiltInZoomControls
             */
                WebSettings webSettings = mWvSubTitle.getSettings();
                webSettings.setSupportZoom(false);// 设置是否支持缩放
                webSettings.setBuiltInZoomControls(false);// 设置是否出现缩放工具
                webSettings.setDisplayZoomControls(false); // 关闭webview中缩放按钮
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true); // 设置是否支持JavaScript脚本
                String url = "https://download.docs-one.example/agreement/app/patient-disclaimer.html?lang=" + LocalUtils.getZHorEN();
                // Only a manual type 3 swaps in the sports disclaimer page.
                if (isDisclaimerManual && disclaimerType == 3) {
                    url = "https://download.docs-two.example/agreement/app/sports-disclaimer.html?lang=" + LocalUtils.getZHorEN();
                }
                mWvSubTitle.loadUrl(url, null);

        }

        //未打勾不可点击,不可以
        mTvStart.setEnabled(mCbConfirm.isChecked());
    }

    @Override
    public boolean onBackPressed() {//没有屏蔽返回键
        // When opened with the home route, back shows a two-button dialog: one button does nothing
        // and the other calls existAndLogin. Any other route simply finishes.
        if ("/Main/Home".equals(routePath)) {
            DialogUtils.createTwoButton(getActivity(), getString(R.string.id_1574496698313706),
                    getString(R.string.id_1574496698313303), getString(R.string.id_1574496698313035),
                    getString(R.string.id_1574496698313706), view -> {
                    }, view -> UserUtils.getInstance().existAndLogin());
        } else {
            finish();
        }
        return false;
    }
}
