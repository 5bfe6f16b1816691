/*
 * Robolectric tests of the library's custom views and helpers. The DownTimer tests run on
 * main-looper time and check pause, resume and restart. Touch events are fed to the scale ruler,
 * bottom navigation and newbie guide, and the sort adapter and measure progress bar are checked on
 * their own. Each test builds what it needs in a bare FragmentActivity and checks the view's state
 * or its listener calls.
 */
package com.torsavel.commonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torsavel.commonlib.view.guide.NewbieGuide;
import com.torsavel.commonlib.view.guide.model.GuidePage;
import com.torsavel.commonlib.view.sortlist.SortAdapter;
import com.torsavel.commonlib.view.sortlist.SortModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void countdownPausesResumesAndFinishes() {
        final List<Long> ticks = new ArrayList<>();
        final boolean[] finished = new boolean[1];
        // Created with zero length. setMillisInFuture below sets the 3000 ms that is counted.
        DownTimer timer = new DownTimer(0, 1000);
        timer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long millisUntilNow) {
                ticks.add(millisUntilNow);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        timer.setMillisInFuture(3000);
        timer.start();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Pausing at 1.5 s leaves 1.5 s to count. The 10 s idled while paused must not end the
        // count.
        timer.pause();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(finished[0]);
        timer.resume();
        // 1.6 s of looper time covers the 1.5 s that was left.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(finished[0]);
        // The second tick reports 1000 ms gone.
        assertEquals(Long.valueOf(1000), ticks.get(1));
    }

    @Test
    public void countdownStartedAgainWhileRunningStillFinishes() {
        final boolean[] finished = new boolean[1];
        DownTimer timer = new DownTimer(3000, 1000);
        timer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long millisUntilNow) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        timer.start();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Restarting at 1.5 s must count down again from the start. The 3.1 s after it covers the
        // full 3000 ms.
        timer.start();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(finished[0]);
    }

    @Test
    public void rulerDragChangesValueByItsSteps() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DecimalScaleRulerView ruler = new DecimalScaleRulerView(activity);
        activity.setContentView(ruler, new ViewGroup.LayoutParams(600, 200));
        ruler.setParam(10, 30, 20, 10, 5, 12);
        final float[] value = new float[1];
        // The listener stores the ruler's value each time it changes.
        ruler.setValueChangeListener(number -> value[0] = number);
        // Weight: a tick is 0.1 kg, 10 px apart; dragging 50 px to the left adds 0.5 kg.
        ruler.initViewParam(55, 20, 200, 1);
        long t = SystemClock.uptimeMillis();
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        // The three events are spaced one second apart.
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 250, 50, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 250, 50, 0));
        assertEquals(55.5f, value[0], 0.001f);
        // Height: a tick is 1 cm; the ruler stops at its maximum.
        ruler.initViewParam(295, 100, 300, 10);
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_DOWN, 300, 50, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, 100, 50, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals(300f, value[0], 0.001f);
    }

    /**
     * A public static fragment, so the fragment manager can create it by reflection.
     */
    public static class Page extends Fragment {
    }

    @Test
    public void bottomNavigationSwitchesPagesAndShowsCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EasyBottomNavigationView navigation = new EasyBottomNavigationView(activity);
        activity.setContentView(navigation);
        List<Page> pages = Arrays.asList(new Page(), new Page());
        final List<Integer> clicked = new ArrayList<>();
        navigation.titleItems(new String[]{"Sport", "Health"}).normalIconItems(new int[]{0, 0}).selectIconItems(new int[]{0, 0})
                .fragmentList(pages).fragmentManager(activity.getSupportFragmentManager())
                .onTabClickListener((view, position) -> {
                    clicked.add(position);
                    return false;
                }).build();
        ShadowLooper.idleMainLooper();
        assertTrue(pages.get(0).isAdded() && !pages.get(0).isHidden());
        // The navigation layout holds one child per tab. Clicking child 1 selects the second page.
        navigation.getNavigitionLayout().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1), clicked);
        assertTrue(pages.get(1).isAdded() && !pages.get(1).isHidden());
        assertTrue(pages.get(0).isHidden());
        navigation.setMsgPointCount(1, 120);
        FrameLayout tab = (FrameLayout) navigation.getNavigitionLayout().getChildAt(1);
        // Child 1 of the tab's frame is the count badge, and 120 shows as "99+".
        assertEquals("99+", ((TextView) tab.getChildAt(1)).getText().toString());
    }

    @Test
    public void newbieGuideShowsOncePerLabelPageByPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View target = new View(activity);
        content.addView(target, new FrameLayout.LayoutParams(100, 100));
        // The first page is cancelable from anywhere by default. The second page turns that off.
        NewbieGuide.with(activity).setLabel("t").addGuidePage(GuidePage.newInstance().addHighLight(target))
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false)).show();
        View overlay = content.getChildAt(content.getChildCount() - 1);
        // A tap anywhere on the first page removes it and adds the second page as the newest
        // child.
        overlay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        View second = content.getChildAt(content.getChildCount() - 1);
        assertTrue(second != overlay && overlay.getParent() == null);
        // The second page leaves only through its own buttons.
        second.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(second.getParent() != null);
        int children = content.getChildCount();
        // A guide with the label "t" has already been shown, so showing it again adds nothing.
        NewbieGuide.with(activity).setLabel("t").addGuidePage(GuidePage.newInstance()).show();
        assertEquals(children, content.getChildCount());
    }

    static class Area extends SortModel {
        final String name;

        Area(String name) {
            this.name = name;
        }

        @Override
        public String getExhibition() {
            return name;
        }

        /**
         * Returning null leaves the sort letter to be taken from the displayed name.
         */
        @Override
        public String getSort() {
            return null;
        }
    }

    @Test
    public void sortedListFindsSections() {
        SortAdapter adapter = new SortAdapter(Robolectric.buildActivity(FragmentActivity.class).get()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Views are never drawn in this test, so no row views are needed.
                return null;
            }
        };
        adapter.setListDate(new ArrayList<>(Arrays.asList(new Area("Zambia"), new Area("中国"), new Area("1x"), new Area("Brazil"))));
        // Chinese names sort by their pinyin, and names without a letter go last under "#".
        assertEquals("Brazil", ((Area) adapter.getItem(0)).name);
        // Index 2 is in the Z section, whichever of the two Z names sits there.
        assertEquals("Z", ((Area) adapter.getItem(2)).getSortLetters());
        // getPositionForSection returns the first index with that letter. The section for "Q" is
        // empty, which gives -1.
        assertEquals(1, adapter.getPositionForSection('Z'));
        assertEquals(3, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Q'));
    }

    @Test
    public void measureProgressCallsBackWhenFull() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeasureProgressBar bar = new MeasureProgressBar(activity);
        activity.setContentView(bar);
        final boolean[] done = new boolean[1];
        bar.startProgress(() -> done[0] = true);
        // Four seconds of looper time are enough for the bar to fill and call back.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(done[0]);
    }
}
