/*
 * Static entry point that begins a fluent guide setup by creating a fresh Controller for the
 * activity. Nothing appears until show() is called on it.
 */
package com.torsavel.commonlib.view.guide;

import android.app.Activity;

import com.torsavel.commonlib.view.guide.core.Controller;

/**
 * 新手引导入口：NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show()
 */
public class NewbieGuide {

    public static Controller with(Activity activity) {
        return new Controller(activity);
    }
}
