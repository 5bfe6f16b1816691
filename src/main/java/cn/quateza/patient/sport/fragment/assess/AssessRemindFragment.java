/*
 * Shows the start-of-assessment reminder: every onResume and every network reload fetch the start
 * entity for assessType, and initUI stores its stage, questionnaire type and rename flag. The
 * start button first asks the view model to reset the process when the stage is user data or
 * questionnaire, and only the reset result then opens the user-info page; other stages open it
 * directly. Toolbar navigation and back press share one exit path that depends on assessType.
 */
package cn.quateza.patient.sport.fragment.assess;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.entity.assess.AssessStartEntity;
import cn.quateza.patient.sport.viewmodel.assess.AssessRemindViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.UserUtils;

@Route(path = "/Assess/BeginAssess")
public class AssessRemindFragment  extends BaseLiveDataFragment<AssessRemindViewModel> {
    @BindView(R.id.btnStart)
    Button mBtnStart;
    /**
     * Defaults to 1 when the bundle lacks the key and stays 0 when there is no bundle; type 1
     * turns leaving this screen into a logout dialog.
     */
    private int assessType;
    private int currentProcessStage;
    /**
     * Stage values compared with currentProcessStage from the start entity.
     */
    private final int ASSESS_STAGE_USER_DATE = 1;
    private final int ASSESS_STAGE_QUESTIONNAIRE = 2;
    private final int ASSESS_STAGE_ACTION = 3;
    private int questionnaireType;
    private boolean  updateName;
    private final int DOCTOR_OPERATION_CONTINUE =1;
    private final int DOCTOR_OPERATION_SEND =2;


    @Override
    protected int initContentView() {
        return R.layout.assess_fragment_assess_remind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if (null != bundle) {
            assessType = bundle.getInt("KEY_PARAMS",1);
        }
        if (mToolbar!=null){
            mToolbar.setNavigationOnClickListener(view -> existAndLogin());
        }

        RxView.click(mBtnStart, view -> {
            // 用户资料或问卷阶段，先重置流程，重置成功后再进入资料填写
            if (currentProcessStage == ASSESS_STAGE_QUESTIONNAIRE ||currentProcessStage == ASSESS_STAGE_USER_DATE){
                mViewModel.getReset();
            }else{
                navToUserData();
            }
        });
        // initUI only caches fields, so a click before the first result sees stage 0 and opens the
        // user-info page directly.
        mViewModel.getAssessStartMutable().observe(this,this::initUI);

        // Opens the user-info page only after the reset result arrives, whatever its value.
        mViewModel.getRestMutable().observe(this,s -> navToUserData());
    }

    private void navToUserData(){
        //验证信息
        ARouter.getInstance().build("/Assess/PerfectUserInfo")
                .withInt("KEY_PARAMS",questionnaireType)
                .withBoolean("KeyParamsBoolean", updateName)
                .withBoolean("extra_boolean_show_skip", true)
                .navigation(getActivity(), new FragmentNavigationCallback());
    }

    private void initUI(AssessStartEntity data) {
        updateName  =  data.isUpdateName();
        questionnaireType = data.getQuestionnaireType();
        currentProcessStage = data.getCurrentProcessStage();
    }


    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.getAssessStart(assessType);
    }
    @Override
    public boolean onBackPressed() {
        existAndLogin();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the stage after returning from the user-info page.
        mViewModel.getAssessStart(assessType);
    }

    private void existAndLogin(){
        // Type 1 shows a two-button dialog whose second button calls existAndLogin on the user
        // utility; any other type just closes the screen.
        if(assessType == 1){
            DialogUtils.createTwoButton(getActivity(),
                    getString(R.string.id_1574496698313706),
                    getString(R.string.id_1574496698313303),
                    getString(R.string.id_1574496698313035),
                    getString(R.string.id_1574496698313706),
                    v -> {},
                    v -> UserUtils.getInstance().existAndLogin());
        }else{
            finish();
        }
    }
}
