/*
 * Shows the user's progress through training conditions as a list of steps, with a go button for
 * the next step. Data reaches initData by two paths. One is the view model's LiveData, fed by
 * getProgress on resume, on reload or on pull-to-refresh. The other is a main-thread EventBus
 * ProgressEvent for the route /Assess/Progress. initData stores the entity in a field that the row
 * binder reads. A next value of -1 marks the progress as blocked: the tips are shown and the
 * button is hidden. Row edit areas and the go button open the step's route.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.viewmodel.exercise.RecipelProgressViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.recipel.ProgressEvent;
import com.torsavel.commonlib.entity.recipel.ProgressStepEntity;
import com.torsavel.commonlib.entity.recipel.RecipelProgressEntity;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.reciple.PageOperationUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 训练条件进度节点页
 */

@Route(path = "/Assess/Progress")
public class RecipelProgressFragment extends BaseLiveDataFragment<RecipelProgressViewModel> {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btnGo)
    Button btnGo;
    @BindView(R2.id.tvTips)
    TextView tvTips;

    /**
     * Its row binder reads progressEntity, so rows are only bound meaningfully after initData has
     * stored an entity.
     */
    private CommonAdapter<ProgressStepEntity> adapter;
    /**
     * Latest entity with a non-empty step list; read by isNextStep and by the row binder.
     */
    private RecipelProgressEntity progressEntity;
    /**
     * While true, each onResume fetches again. A ProgressEvent carrying data sets it false so
     * later resumes keep that data, and an event without data sets it back to true.
     */
    private boolean needRequsetHttp=true;
    /**
     * Compared with next: next equal to -1 means blocked, and isNextStep highlights a row only
     * when next is greater than this.
     */
    private int operationBlocked=-1;
    /**
     * Status of the next step that disables the go button.
     */
    private int blockedStatu=2;


    /**
     * Tablets get the landscape layout; the same tablet check elsewhere picks the item layout, the
     * text sizes and the toolbar handling.
     */
    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.exercise_recipel_progress_fragment_land;
        }
        return R.layout.exercise_recipel_progress_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // On tablets the toolbar is hidden and the layout's finish view closes the page, but only
        // when a toolbar exists; phones get a title instead.
        if (DeviceInfoUtils.isTablet(getActivity())) {

            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
                RxView.click(findViewById(R.id.tvFinish),v->finish());
            }
        } else {
            setTitle(R.string.id_6164e80ee4b0ebc9b55b6da6);
        }
        initRecyclerView();
        tvTips.setVisibility(View.GONE);
        // Load-more is off, and pulling down requests progress again, with the result arriving
        // through the observer below.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mViewModel.getProgress();
        });
        // The observer is tied to this fragment's lifecycle, so results reach initData while the
        // fragment is active.
        mViewModel.getProgressMutable().observe(this, this::initData);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped after a ProgressEvent supplied data, so returning to the page does not replace
        // that data with a fetch until an event without data resets the flag.
        if (needRequsetHttp){
            onNetReload(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(ProgressEvent progressEvent) {
        // Events for other routes are ignored. For this route a non-null entity is applied
        // directly, while a null entity only re-arms the fetch on the next resume.
        if (progressEvent != null && "/Assess/Progress".equals(progressEvent.route)) {
            if (progressEvent.progressEntity!=null){
                needRequsetHttp=false;
                initData(progressEvent.progressEntity);
            }else {
                needRequsetHttp=true;
            }
        }
    }

    private void initRecyclerView() {
        int layoutId=  R.layout.exercise_item_recipel_progress;
        if (DeviceInfoUtils.isTablet(getActivity())){
            layoutId=R.layout.exercise_item_recipel_progress_land;
        }
        // Each row is styled from its step. isNextStep takes precedence over status, then status
        // 0, 1 or 2 picks colors and icons, and the edit area depends on canRedo and status.
        mRecyclerView.setAdapter(adapter = new CommonAdapter<ProgressStepEntity>(layoutId, (holder, dataEntity) -> {
            ImageView ivStatus = holder.getView(R.id.ivStatus);
            TextView tvName = holder.getView(R.id.tvName);
            LinearLayout llEdit = holder.getView(R.id.llEdit);
            ImageView ivOperation = holder.getView(R.id.ivOperation);
            TextView tvOperation = holder.getView(R.id.tvOperation);
            TextView tvLine = holder.getView(R.id.tvLine);
            // Normal size is 16, or 20 on tablets, with plain weight; applied only when the step
            // has a name.
            if (!TextUtils.isEmpty(dataEntity.name)) {
                tvName.setText(dataEntity.name);
                tvName.setTextSize(16);
                if (DeviceInfoUtils.isTablet(getActivity())){
                    tvName.setTextSize(20);
                }
                tvName.setTypeface(Typeface.DEFAULT);
            }

            // The next step is drawn larger (20, or 24 on tablets), in bold and with the waiting
            // icon. For example, with four steps and next 2, the third row gets this style.
            if (isNextStep(dataEntity)) {
                tvName.setTextSize(20);
                if (DeviceInfoUtils.isTablet(getActivity())){
                    tvName.setTextSize(24);
                }
                tvName.setTypeface(Typeface.DEFAULT_BOLD);
                tvName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                ivStatus.setImageResource(R.mipmap.start_progress_wait);
                tvLine.setBackgroundColor(getResources().getColor(R.color.common_color_C0C3CE));
            } else if (dataEntity.status == 0) {
                tvName.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                ivStatus.setImageResource(R.mipmap.start_progress_incomplete);
                tvLine.setBackgroundColor(getResources().getColor(R.color.common_color_C0C3CE));
            } else if (dataEntity.status == 1) {
                tvName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                ivStatus.setImageResource(R.mipmap.start_progress_finish);
                tvLine.setBackgroundColor(getResources().getColor(R.color.common_color_primary));
            } else if (dataEntity.status == 2) {
                tvName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                ivStatus.setImageResource(R.mipmap.start_progress_wait);
                tvLine.setBackgroundColor(getResources().getColor(R.color.common_color_C0C3CE));

                ivOperation.setImageResource(R.mipmap.start_progress_wait_tip);
                ivOperation.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dataEntity.notice)) {
                    tvOperation.setText(dataEntity.notice);
                    tvOperation.setTextColor(getResources().getColor(R.color.common_color_primary));
                }
            }
            // Completed steps that allow redo get an enabled edit area with the edit icon and
            // label. Status 2 keeps the area visible but disabled, showing the notice. Any other
            // step hides it.
            if (dataEntity.canRedo && dataEntity.status == 1) {
                llEdit.setVisibility(View.VISIBLE);
                llEdit.setEnabled(true);
                ivOperation.setImageResource(R.mipmap.start_progress_edit);
                tvOperation.setText(getString(R.string.id_1574496698362856));
                tvOperation.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
            } else {
                if (dataEntity.status == 2) {
                    llEdit.setVisibility(View.VISIBLE);
                    llEdit.setEnabled(false);
                    ivOperation.setImageResource(R.mipmap.start_progress_wait_tip);
                    if (!TextUtils.isEmpty(dataEntity.notice)) {
                        tvOperation.setText(dataEntity.notice);
                        tvOperation.setTextColor(getResources().getColor(R.color.common_color_primary));
                    }
                } else {
                    llEdit.setVisibility(View.GONE);
                }
            }

            // indexOf finds the first step equal to this one; only the last step's connecting line
            // is hidden.
            tvLine.setVisibility(View.VISIBLE);
            if (progressEntity.steps.indexOf(dataEntity) == progressEntity.steps.size() - 1) {
                tvLine.setVisibility(View.GONE);
            }

            // A questionnaire route is rewritten into a web page URL carrying its id, scope and
            // redo values, with redo defaulting to false and a missing id or scope appended as the
            // text null. For example, /Assess/Questionnaire?id=7&scope=a gives
            // getQuestionnaire?id=7&scope=a&redo=false. The user-info route and all other routes
            // navigate with the step's own URI and differ only in the flag given to
            // FragmentNavigationCallback.
            RxView.click(llEdit,v->{
                if (!TextUtils.isEmpty(dataEntity.route)) {
                    // Records a flag before leaving the page; the go button records a different
                    // one.
                    PageOperationUtil.saveReturnOperatoinFlag();
                    Uri uri = Uri.parse(dataEntity.route);
                    if ("/Assess/Questionnaire".equals(uri.getPath())) {
                        String id = uri.getQueryParameter("id");
                        String scope = uri.getQueryParameter("scope");
                        boolean redo = uri.getBooleanQueryParameter("redo", false);
                        ARouter.getInstance().build("/Common/Web")
                                .withString("url", "/patient-web/site/#/getQuestionnaire?id=" + id + "&scope=" + scope + "&redo=" + String.valueOf(redo))
                                .navigation();
                    } else if ("/Assess/PerfectUserInfo".equals(uri.getPath())) {
                        ARouter.getInstance().build(Uri.parse(dataEntity.route)).navigation(getActivity(),new FragmentNavigationCallback(false));
                    } else {
                        ARouter.getInstance().build(Uri.parse(dataEntity.route)).navigation(getActivity(),new FragmentNavigationCallback(true));
                    }
                }
            });
        }));

    }

    /**
     * True only when progress is loaded, next is above -1, steps exist, and this row's index
     * equals next.
     */
    private boolean isNextStep(ProgressStepEntity dataEntity) {
        if (progressEntity!=null) {
            if (progressEntity.next>operationBlocked) {
                if (!ListUtils.isEmpty(progressEntity.steps) && progressEntity.steps.indexOf(dataEntity) == progressEntity.next) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initData(RecipelProgressEntity progressEntity) {
        // The refresh indicator stops on every result, even a null or empty one, which otherwise
        // leaves the current list and button untouched.
        mRefreshLayout.finishRefresh();
        if (progressEntity!=null && ListUtils.isNotEmpty(progressEntity.steps) ){
            // Stored before setList because the row binder reads this field for isNextStep and for
            // the last-row check.
            this.progressEntity=progressEntity;
            adapter.setList(progressEntity.steps);

            // Blocked progress: the tips are shown, and when a description exists it is prefixed
            // with the blocked icon.
            if (this.progressEntity.next==operationBlocked){
                tvTips.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.progressEntity.description)){
                  Drawable drawable=  getResources().getDrawable(R.mipmap.start_progress_blocked_icon);
                  // These bounds move the icon 5 pixels up: top is -5 and bottom is the intrinsic
                  // height minus 5.
                  drawable.setBounds(0,-5,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight()-5);
                  ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                    SpannableString ss = new SpannableString(this.progressEntity.description);
                    // The image span covers the whole first copy of the description, so that copy
                    // renders as the icon, followed by two spaces and the plain description. A
                    // description "Wait" shows as the icon, two spaces, then Wait.
                    ss.setSpan(imageSpan, 0, this.progressEntity.description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder ssb=new SpannableStringBuilder();
                    ssb.append(ss).append("  ").append(this.progressEntity.description);

                    tvTips.setText(ssb);
                }
            }

            // When not blocked, the tips are hidden and the button is shown.
            if (this.progressEntity!=null && this.progressEntity.next==operationBlocked){
                btnGo.setVisibility(View.GONE);
            }else {
                btnGo.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                // The button is only updated when next indexes an existing step; otherwise it
                // keeps its earlier enabled state and click action.
                if (!ListUtils.isEmpty(this.progressEntity.steps) && this.progressEntity.next<progressEntity.steps.size()) {
                    ProgressStepEntity dataEntity = this.progressEntity.steps.get(this.progressEntity.next);
                    // A next step with status 2 disables the button.
                    if (dataEntity.status==blockedStatu){
                        btnGo.setEnabled(false);
                    }else {
                        btnGo.setEnabled(true);
                    }
                    // Same route handling as the row edit area, but this path records the progress
                    // flag instead.
                    RxView.click(btnGo, v -> {
                        if (!TextUtils.isEmpty(dataEntity.route)) {
                            PageOperationUtil.saveProgressOperactionFlag();
                            Uri uri = Uri.parse(dataEntity.route);
                            if ("/Assess/Questionnaire".equals(uri.getPath())) {
                                String id = uri.getQueryParameter("id");
                                String scope = uri.getQueryParameter("scope");
                                boolean redo = uri.getBooleanQueryParameter("redo", false);
                                ARouter.getInstance().build("/Common/Web")
                                        .withString("url", "/patient-web/site/#/getQuestionnaire?id=" + id + "&scope=" + scope + "&redo=" + String.valueOf(redo))
                                        .navigation();
                            } else if ("/Assess/PerfectUserInfo".equals(uri.getPath())) {
                                ARouter.getInstance().build(Uri.parse(dataEntity.route)).navigation(getActivity(),new FragmentNavigationCallback(false));
                            } else {
                                ARouter.getInstance().build(Uri.parse(dataEntity.route)).navigation(getActivity(),new FragmentNavigationCallback(true));
                            }
                        }
                    });
                }
            }



        }


    }

    @Override
    public void onNetReload(View v) {
        mViewModel.showProgressVisible(true);
        mViewModel.getProgress();
    }
}
