/*
 * Extends the Material TabLayout so each tab uses the common_layout_tab custom view and restyles
 * its title and indicator when selection changes. init registers one listener. On selection it
 * enlarges and bolds the title, shows the indicator drawable and moves any attached ViewPager to
 * the tab's position; on unselection it reverts the style. setTitle and setTitleSize return this
 * so calls can be chained. The sizes are read only when tabs are styled, so setTitleSize affects
 * tabs built or reselected after it.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torsavel.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共Tab组件
 */
public class CommonTabLayout extends TabLayout {

    private List<String> titles;
    /**
     * Text sizes in sp, because TextView.setTextSize(float) uses sp units.
     */
    private int selectedTextSize = 16;
    private int unselectedTextSize = 14;
    private ViewPager mPager;

    public CommonTabLayout(Context context) {
        super(context);
        init();
    }


    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        titles = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
                    tvTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_2A2B2F));
                    tvTabTitle.setTextSize(selectedTextSize);
                    tvTabTitle.getPaint().setFakeBoldText(true);

                    ImageView ivTabIndicator = tab.getCustomView().findViewById(R.id.ivTabIndicator);
                    ivTabIndicator.setBackgroundResource(R.drawable.common_tab_indicator);
                }
                // Syncs only from tab to pager; this class registers no listener to move the tabs
                // when the pager changes page.
                if (tab != null && mPager != null) {
                    mPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
                    tvTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_text_unimportance));
                    tvTabTitle.setTextSize(unselectedTextSize);
                    tvTabTitle.getPaint().setFakeBoldText(false);

                    ImageView ivTabIndicator = tab.getCustomView().findViewById(R.id.ivTabIndicator);
                    // Resource 0 removes the indicator background.
                    ivTabIndicator.setBackgroundResource(0);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Appends one tab per title to any existing tabs without clearing them.
     */
    public CommonTabLayout setTitle(List<String> titles) {
        this.titles = titles;
        for (String title : titles) {
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.common_layout_tab);
            if (tab.getCustomView() != null) {
                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tvTabTitle);
                tvTabTitle.setText(title);
                // The tab is not yet added here, so the style chosen by this check may be replaced
                // by the listener once addTab selects a tab.
                if (tab.isSelected()) {
                    tvTabTitle.setTextSize(selectedTextSize);
                    tvTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_2A2B2F));
                } else {
                    tvTabTitle.setTextSize(unselectedTextSize);
                    tvTabTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_text_unimportance));
                }
            }
            this.addTab(tab);
        }
        return this;
    }


    public CommonTabLayout setTitleSize(int selectedTextSize, int unselectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
        return this;
    }


    /**
     * Stored only; the pager follows later tab selections but is not moved to the current tab now.
     */
    public void setViewPager(ViewPager mPager) {
        this.mPager = mPager;
    }


}
