/*
 * Shows a sequence of guide pages as full-screen overlays placed over the activity's content view.
 * Pages are collected with addGuidePage. show() then checks a flag in SharedPreferences under the
 * label and, if it is not set, sets it and shows page 0. Each page gets a new GuideLayout that
 * dims the screen, cuts out the page's highlights, hosts the page's optional inflated layout and
 * consumes every touch. Taps on dismiss views, or anywhere when the page allows it, go to
 * showNextPage. That method replaces the overlay with the next page's, or removes it after the
 * last page. The fields current and currentLayout carry the state between these steps.
 */
package com.torsavel.commonlib.view.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsavel.commonlib.view.guide.model.GuidePage;
import com.torsavel.commonlib.view.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示引导页：盖在页面内容上的半透明层，高亮区域镂空。同一个 label 只显示一次
 */
public class Controller {

    private static final String SP_NAME = "NewbieGuide";
    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final Activity activity;
    private final List<GuidePage> guidePages = new ArrayList<>();
    /**
     * Key of the shown-once flag in the preferences file. Controllers that use the same label
     * share one flag.
     */
    private String label = "";
    private GuideLayout currentLayout;
    /**
     * Index of the page on screen; it is -1 until show() displays the first page.
     */
    private int current = -1;

    public Controller(Activity activity) {
        this.activity = activity;
    }

    public Controller setLabel(String label) {
        this.label = label;
        return this;
    }

    public Controller addGuidePage(GuidePage guidePage) {
        guidePages.add(guidePage);
        return this;
    }

    /**
     * 显示第一页；这个 label 已显示过时不再显示
     */
    public Controller show() {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // With no pages, show() returns without setting the flag, so a later show() with pages can
        // still appear.
        if (sp.getBoolean(label, false) || guidePages.isEmpty()) {
            return this;
        }
        // The flag is written before the first page is drawn. Any later show() with this label
        // returns at once, even from a new Controller.
        sp.edit().putBoolean(label, true).apply();
        showPage(0);
        return this;
    }

    /**
     * 显示下一页，最后一页之后移除引导
     */
    private void showNextPage() {
        if (current + 1 < guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private void remove() {
        // The parent is checked because the overlay may already be detached. Nulling currentLayout
        // makes a repeated call do nothing.
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
    }

    private void showPage(int index) {
        // The previous page's overlay is taken off first, so only one overlay is on screen at a
        // time.
        remove();
        current = index;
        GuidePage page = guidePages.get(index);
        ViewGroup content = activity.findViewById(android.R.id.content);
        currentLayout = new GuideLayout(activity, page);
        if (page.getLayoutResId() != 0) {
            // Inflated with the overlay as the parent for its layout params but not attached;
            // addView on the next line attaches it.
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), currentLayout, false);
            currentLayout.addView(view);
            // Ids that are not found in the inflated layout are skipped. Each found view advances
            // to the next page when clicked.
            for (int id : page.getClickToDismissIds()) {
                View click = view.findViewById(id);
                if (click != null) {
                    click.setOnClickListener(v -> showNextPage());
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        // Added last to the content view, so the overlay sits above everything already there.
        content.addView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The overlay: draws the dimmed background with the highlights cut out, and takes every touch
     * so the page below cannot be used while the guide shows.
     */
    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {

        private final GuidePage page;
        /**
         * CLEAR mode makes every shape drawn with this paint erase pixels instead of painting
         * them.
         */
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            // FrameLayout skips onDraw by default. Without this call the dim layer and the
            // cut-outs would never be drawn.
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The offscreen layer confines the CLEAR shapes to the dim layer, so the holes reveal
            // the page beneath when the layer is composited. Without it, the cleared shapes would
            // erase what was already drawn beneath instead of leaving it visible.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(BACKGROUND_COLOR);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        // The radius is half the larger side, so the circle covers the whole rect.
                        // For example, a 100x40 rect gets a radius of 50.
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, clearPaint);
                        break;
                }
            }
            canvas.restoreToCount(layer);
            // The children, including the inflated guide layout, are drawn later in dispatchDraw,
            // so they appear above the dim layer.
            super.onDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_UP acts. Returning true for ACTION_DOWN is what makes the UP arrive
            // here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (HighLight highLight : page.getHighLights()) {
                    // The first highlight that has a listener and contains the touch point handles
                    // the tap, and the page does not advance.
                    if (highLight.getOnClickListener() != null
                            && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                        highLight.getOnClickListener().onClick(this);
                        return true;
                    }
                }
                if (page.isEverywhereCancelable()) {
                    showNextPage();
                }
            }
            // The method always returns true, so no touch reaches the views under the overlay.
            return true;
        }
    }
}
