/*
 * Hosts the main screen, with three fragments switched by a bottom navigation view, and picks a
 * tablet layout on tablets. The view model's task count is shown as a badge on tab 1. That count
 * is fetched on create, after a new intent, on resume when the update flag is set, and when
 * updateNumber is called. A new intent reloads all three fragments after 300 ms and returns to the
 * first tab. Exiting needs two back presses within 2000 ms, and the navigation bar's on-screen
 * position is captured on focus change for getTop.
 */
package com.renbedex.patient.family.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseFragment;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.event.SilenceSubmitEvent;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.EasyBottomNavigationView;
import com.renbedex.patient.family.fragment.main.HealthyFragment;
import com.renbedex.patient.family.fragment.main.MyFragment;
import com.renbedex.patient.family.fragment.main.SportFragment;
import com.renbedex.patient.family.viewmodel.main.MainHomeViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

@Route(path = "/Main/Home")
public class MainHomeActivity extends BaseLiveDataActivity<MainHomeViewModel> {
    @BindView(R.id.ivMainTitle)
    ImageView mIvMainTitle;
    @BindView(R.id.bottomNavigation)
    EasyBottomNavigationView mBottomNavigation;

    /**
     * Set only through setUpdateTaskNumber. While true, every onResume fetches the count again and
     * refreshes the doctor task.
     */
    private boolean isUpdateTaskNumber;
    /**
     * Starting at 0 makes the first back press always show the toast.
     */
    private long exitTime = 0;
    /**
     * Order matches the titles and icons. Index 1 is the HealthyFragment used by doctorTaskRefresh
     * and the badge.
     */
    private List<BaseFragment> fragments;

    @Override
    protected int initContentView() {
        if(DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.main_home_activity_land;
        }else{
            return R.layout.main_home_activity;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 23 and above use the translucent status bar tied to the navigation view; older
        // versions use a white one.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setTranslucentForImageView(this, mBottomNavigation);
        } else {
            StatusBarUtils.setWhiteColor(this);
        }
        mBottomNavigation.setVisibility(View.VISIBLE);
        // Fragments are created fresh on every onCreate.
        fragments = ListUtils.newArrayList(new SportFragment(), new HealthyFragment(), new MyFragment());
        String[] titles = {getString(com.torsavel.commonlib.R.string.id_5f9bc66fe4b0ebc99129d265), getString(com.torsavel.commonlib.R.string.id_5f97b785e4b0ebc9c3ed73eb), getString(com.torsavel.commonlib.R.string.id_5edf6bece4b0ebc9dddfdcf8)};
        mBottomNavigation.titleItems(titles)
                .normalIconItems(new int[]{R.drawable.main_home_sport_normal_ic_selector,
                        R.drawable.main_home_healthy_normal_ic_selector,
                        R.drawable.main_home_my_normal_ic_selector})
                .selectIconItems(new int[]{R.mipmap.main_home_sport_select_ic,
                        R.mipmap.main_home_healthy_select_ic,
                        R.mipmap.main_home_my_select_ic})
                .fragmentList(fragments)
                .addAlignBottom(true)
                .fragmentManager(getSupportFragmentManager())
                .normalTextColor(ContextCompat.getColor(getActivity(), R.color.common_color_text_unimportance))
                .selectTextColor(ContextCompat.getColor(getActivity(), R.color.common_color_primary))
                .onTabClickListener((view, position) -> tabClick(position))
                .canScroll(false).mode(0).build();
        StatusBarUtils.setLightStatusBar(this, true);
        // Closes every other activity tracked by the app manager, and any exception is ignored so
        // startup carries on.
        registerBleReceiver();

        mViewModel.getTaskNumberMutable().observe(this, integer -> {
                // The badge goes on tab index 1 with whatever count the view model emits.
                mBottomNavigation.setMsgPointCount(1, integer);
        });
        mViewModel.getTaskNumber();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    public void healthPageSelected(){
        if(mBottomNavigation != null){
            mBottomNavigation.healthyPageSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void silenceSubmit(SilenceSubmitEvent event) {
        if (event != null) {
            mViewModel.silentSubmit();
        }
    }

    private boolean tabClick(int position) {
        // Only tab 2 shows the title image and uses the non-light status bar setting; every other
        // tab hides it.
        if (position != 2) {
            StatusBarUtils.setLightStatusBar(this, true);
            mIvMainTitle.setVisibility(View.GONE);
        } else {
            StatusBarUtils.setLightStatusBar(this, false);
            mIvMainTitle.setVisibility(View.VISIBLE);
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs 300 ms later on a handler created on the calling thread.
        new Handler().postDelayed(() -> {
            if (ListUtils.isNotEmpty(fragments)) {
                // Reloads only when all three fragments exist, since indexes 0 to 2 are used
                // directly.
                if (fragments.size() >= 3) {
                    fragments.get(0).onNetReload(null);
                    fragments.get(1).onNetReload(null);
                    fragments.get(2).onNetReload(null);
                    mBottomNavigation.selectTab(0);
                    StatusBarUtils.setLightStatusBar(this, true);
                    mIvMainTitle.setVisibility(View.GONE);
                    if (mViewModel != null) {
                        mViewModel.getTaskNumber();
                    }
                }
            }
        }, 300);

    }

    //医生下达任务刷新
    public void doctorTaskRefresh(){
        // Needs at least two fragments and an actual HealthyFragment at index 1.
        if (!ListUtils.isEmpty(fragments) && fragments.size() > 1){
            BaseFragment baseFragment = fragments.get(1);
            if (baseFragment instanceof HealthyFragment){
                ((HealthyFragment) baseFragment).refreshDoctorTask();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms with exitTime 0 shows the toast and stores 10000. A
        // press at 11500 ms differs by 1500, which is no more than 2000, so the app exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToast(com.torsavel.commonlib.R.string.id_5de0812ee4b0c0c4f5a388c8);
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(getActivity());
        }
    }

    private void registerBleReceiver() {
        //关闭主页以外的其他页面
        try {
            AppManager.getAppManager().finishOthersActivity(MainHomeActivity.class);
        }catch (Exception e){}
    }

    public void setUpdateTaskNumber(boolean updateTaskNumber) {
        isUpdateTaskNumber = updateTaskNumber;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null && isUpdateTaskNumber) {
            mViewModel.getTaskNumber();
            doctorTaskRefresh();
        }
    }

    public void updateNumber() {
        mViewModel.getTaskNumber();
    }

    /**
     * Filled with the navigation bar's x and y on screen, so getTop returns 0 until the first
     * focus change.
     */
    int[] position = new int[2];

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mBottomNavigation!=null){
            LinearLayout navigitionLayout = mBottomNavigation.getNavigitionLayout();
            if(navigitionLayout!=null){
                // Only refreshed when the window gains or loses focus and the navigation layout
                // exists.
                navigitionLayout.getLocationOnScreen(position);
            }

        }
    }

    public int getTop(){
        return position[1];
    }
}
