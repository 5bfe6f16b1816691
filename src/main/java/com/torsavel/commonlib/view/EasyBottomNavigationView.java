/*
 * Builds a bottom navigation bar in code: a vertical layout holding a weighted page container, a
 * one-pixel divider and a 56 dp row of tabs. Callers chain the setters and then call build, which
 * creates one tab per title and selects tab 0; titles, icons and fragments are matched by index,
 * and shorter icon or fragment lists leave those tabs without an icon or page. selectTab recolours
 * every tab and swaps fragments in the container by showing, hiding or adding them, so each page
 * is created once and keeps its state while hidden. Each tab also carries a red count badge that
 * setMsgPointCount shows or hides.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：上面是页面容器，下面是图标加文字的标签，每个标签可显示消息数
 */
public class EasyBottomNavigationView extends LinearLayout {

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<? extends Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int normalTextColor;
    private int selectTextColor;
    private OnTabClickListener onTabClickListener;

    private final FrameLayout contentLayout;
    private final LinearLayout navigitionLayout;
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private final List<TextView> msgPointViews = new ArrayList<>();
    /**
     * Index of the page now shown; -1 means none, which forces the next selectTab to run its
     * fragment transaction.
     */
    private int currentIndex = -1;

    public EasyBottomNavigationView(Context context) {
        this(context, null);
    }

    public EasyBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        normalTextColor = ContextCompat.getColor(context, R.color.common_color_text_unimportance);
        selectTextColor = ContextCompat.getColor(context, R.color.common_color_primary);

        contentLayout = new FrameLayout(context);
        // A generated id is needed because FragmentTransaction.add finds its container by id.
        contentLayout.setId(View.generateViewId());
        // Height 0 with weight 1 gives the container all the height left after the divider and the
        // tab row.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.common_color_division_line));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        navigitionLayout = new LinearLayout(context);
        navigitionLayout.setOrientation(HORIZONTAL);
        navigitionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.common_white_color));
        addView(navigitionLayout, new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 56)));
    }

    public EasyBottomNavigationView titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyBottomNavigationView normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyBottomNavigationView selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyBottomNavigationView fragmentList(List<? extends Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    /**
     * Only the add button of mode 1 aligns to the bottom; this view draws the normal mode, so
     * there is no add button to place.
     */
    public EasyBottomNavigationView addAlignBottom(boolean addAlignBottom) {
        return this;
    }

    public EasyBottomNavigationView fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyBottomNavigationView normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyBottomNavigationView selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyBottomNavigationView onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /**
     * Pages are switched only through the tabs; there is no swiping between them.
     */
    public EasyBottomNavigationView canScroll(boolean canScroll) {
        return this;
    }

    /**
     * Mode 0, the plain row of tabs, is the one drawn here.
     */
    public EasyBottomNavigationView mode(int mode) {
        return this;
    }

    /**
     * 生成标签并显示第一页
     */
    public EasyBottomNavigationView build() {
        navigitionLayout.removeAllViews();
        iconViews.clear();
        textViews.clear();
        msgPointViews.clear();
        Context context = getContext();
        for (int i = 0; i < titleItems.length; i++) {
            // Copied into a final local so each click lambda keeps its own tab index.
            final int position = i;
            FrameLayout tab = new FrameLayout(context);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            item.addView(icon, new LayoutParams(ViewUtils.dip2px(context, 24), ViewUtils.dip2px(context, 24)));
            TextView text = new TextView(context);
            text.setText(titleItems[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            TextView msgPoint = new TextView(context);
            msgPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            msgPoint.setTextColor(ContextCompat.getColor(context, R.color.common_white_color));
            msgPoint.setGravity(Gravity.CENTER);
            GradientDrawable pointBg = new GradientDrawable();
            pointBg.setShape(GradientDrawable.OVAL);
            pointBg.setColor(ContextCompat.getColor(context, R.color.common_color_red));
            msgPoint.setBackground(pointBg);
            msgPoint.setVisibility(GONE);
            int pointSize = ViewUtils.dip2px(context, 16);
            // CENTER_HORIZONTAL plus an 18 dp left margin places the 16 dp badge from 10 dp to 26
            // dp right of the tab's centre, over the upper right edge of the 24 dp icon, which
            // ends 12 dp right of centre.
            FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(pointSize, pointSize, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            pointParams.leftMargin = ViewUtils.dip2px(context, 18);
            pointParams.topMargin = ViewUtils.dip2px(context, 2);
            tab.addView(msgPoint, pointParams);

            tab.setOnClickListener(v -> {
                // A listener returning true takes the click itself and the tab is not switched.
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                    return;
                }
                selectTab(position);
            });
            // Width 0 and weight 1 give every tab an equal share of the row.
            navigitionLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            iconViews.add(icon);
            textViews.add(text);
            msgPointViews.add(msgPoint);
        }
        // Reset so selectTab(0) commits its fragment even when build runs again while tab 0 is
        // current.
        currentIndex = -1;
        selectTab(0);
        return this;
    }

    /**
     * 切换到第 index 页
     */
    public void selectTab(int index) {
        // Bounds come from the built tabs, so calls before build do nothing.
        if (index < 0 || index >= textViews.size()) {
            return;
        }
        for (int i = 0; i < textViews.size(); i++) {
            boolean selected = i == index;
            int[] icons = selected ? selectIconItems : normalIconItems;
            // A tab beyond the icon array keeps its current image.
            if (i < icons.length) {
                iconViews.get(i).setImageResource(icons[i]);
            }
            textViews.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        // Pages change only with a fragment manager, a fragment for this index and an index other
        // than the one shown; a repeated click on the current tab only recolours.
        if (fragmentManager != null && index < fragmentList.size() && index != currentIndex) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (i == index) {
                    if (fragment.isAdded()) {
                        transaction.show(fragment);
                    } else {
                        // The first visit adds the fragment to the container; later visits show
                        // the same instance.
                        transaction.add(contentLayout.getId(), fragment);
                    }
                } else if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
            // Allowing state loss means a switch after the activity saved its state does not
            // throw, though that change may be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
        // Updated even when no transaction ran, so an index without a fragment still counts as
        // current.
        currentIndex = index;
    }

    /**
     * 切换到健康页（第二个标签）
     */
    public void healthyPageSelected() {
        // Does nothing when fewer than two tabs were built.
        selectTab(1);
    }

    /**
     * 设置第 index 个标签的消息数，0 及以下隐藏
     */
    public void setMsgPointCount(int index, int count) {
        if (index < 0 || index >= msgPointViews.size()) {
            return;
        }
        TextView msgPoint = msgPointViews.get(index);
        if (count <= 0) {
            msgPoint.setVisibility(GONE);
        } else {
            // Any count above 99 shows as 99+; the badge keeps its fixed 16 dp size.
            msgPoint.setText(count > 99 ? "99+" : String.valueOf(count));
            msgPoint.setVisibility(VISIBLE);
        }
    }

    public LinearLayout getNavigitionLayout() {
        return navigitionLayout;
    }

    public interface OnTabClickListener {
        /**
         * @return true 时拦截，不切换页面
         */
        boolean onTabClickEvent(View view, int position);
    }
}
