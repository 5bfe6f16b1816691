/*
 * Home tab that hosts a two-page ViewPager: page 0 is DoctorTaskFragment and page 1 is
 * HealthyDataFragment. Tab titles sit in a CommonTabLayout. The layout, and on tablets the title
 * sizes, depend on the tablet check. tabFragments is shared by the pager adapter,
 * refreshDoctorTask and onNetReload. The adapter writes back the instances the FragmentManager
 * actually holds, so calls reach the live pages. initTab must run before initContent so the pager
 * already has its tab layout when the adapter is set.
 */
package com.renbedex.patient.family.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.torsavel.android.commonlibrary.base.BaseFragment;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.view.CommonTabLayout;
import com.renbedex.patient.family.fragment.healthy.DoctorTaskFragment;
import com.renbedex.patient.family.fragment.healthy.HealthyDataFragment;

import java.util.List;

/**
 * 首页的 康复 Fragment
 */
public class HealthyFragment extends BaseFragment {

    /**
     * Null until initView runs initContent; index 0 is expected to be the doctor task page.
     */
    private List<BaseFragment> tabFragments;
    @BindView(R.id.tab)
    CommonTabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mPager;

    @Override
    protected int initContentView() {
        return DeviceInfoUtils.isTablet(getActivity()) ? R.layout.common_layout_tab_pager_land : R.layout.common_layout_tab_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.id_5f97b785e4b0ebc9c3ed73eb);
        // The toolbar may be absent from the chosen layout, hence the null check before removing
        // the navigation icon.
        if(mToolbar != null) {
            mToolbar.setNavigationIcon(null);
        }
        initTab();
        initContent();
    }

    private void initTab() {
        mTab.setTabMode(1);
        if (DeviceInfoUtils.isTablet(getActivity())) {
            mTab.setTitleSize(28, 22);
        }
        // Title order must match the fragment order in initContent, since both are indexed by
        // pager position.
        mTab.setTitle(ListUtils.newArrayList(getString(R.string.id_5f97b99be4b0ebc9a72b01f8), getString(R.string.id_1574496698347295))).setViewPager(mPager);
    }

    private void initContent() {
        tabFragments = ListUtils.newArrayList(new DoctorTaskFragment(), new HealthyDataFragment());
        mPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager()));
        // Swiping the pager moves the selected tab along with it.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
    }

    /**
     * Does nothing when the list is empty or when page 0 is not a DoctorTaskFragment.
     */
    public void refreshDoctorTask(){
        if(!ListUtils.isEmpty(tabFragments)){
            BaseFragment fragment = tabFragments.get(0);
            if(fragment instanceof DoctorTaskFragment){
                ((DoctorTaskFragment) fragment).refreshTask();
            }
        }
    }

    @Override
    public void onNetReload(View view) {
        if (ListUtils.isEmpty(tabFragments)) return;
        // Reloads both pages only when at least two are present; a shorter list is ignored.
        if (tabFragments.size() >= 2) {
            tabFragments.get(0).onNetReload(null);
            tabFragments.get(1).onNetReload(null);
        }
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        private ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the fragment is recreated, the FragmentManager may return a restored fragment
            // instead of the new one built in initContent; storing it keeps tabFragments pointing
            // at the page on screen.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            tabFragments.set(position, fragment);
            return fragment;
        }
    }
}
