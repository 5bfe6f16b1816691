/*
 * Keeps one list that BaseActivity adds to in onCreate and removes from in onDestroy, so the list
 * holds screens in the order they were created. Lookups scan from the end so the newest screen
 * wins. The finishing methods loop over copies, because finishing leads to removeActivity on the
 * same list. Matches compare exact classes, so a subclass never matches its parent.
 */
package com.torsavel.android.commonlibrary.base;

import android.app.Activity;

import com.torsavel.android.commonlibrary.common.FragmentParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of running BaseActivity screens, the newest last.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<BaseActivity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * Package-private; called from BaseActivity's onCreate and onDestroy.
     */
    void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    void removeActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * The newest screen, or null when none is running.
     */
    public BaseActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * The newest screen of that class, or null.
     */
    public BaseActivity findActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Class<?> cls) {
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Every screen whose class is not exactly cls is finished, and that includes subclasses of
     * cls.
     */
    public void finishOthersActivity(Class<?> cls) {
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Goes back to the newest screen named className (an activity's class, or the class of the
     * fragment a FragmentParentActivity hosts): with finishAbove, the screens above it close.
     * Nothing happens when no such screen runs.
     */
    public void gotoActivity(String className, boolean finishAbove) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            BaseActivity activity = activityStack.get(i);
            // A null className never matches: getName is never null, and the fragment test checks
            // for null first.
            boolean match = activity.getClass().getName().equals(className)
                    || (activity instanceof FragmentParentActivity
                    && className != null && className.equals(((FragmentParentActivity) activity).getFragmentClassName()));
            if (match) {
                if (finishAbove) {
                    // Example: with stack [A, B, C] and A matched at index 0, B and C close. The
                    // sublist is copied so that finishing cannot change what is being looped over.
                    for (BaseActivity above : new ArrayList<>(activityStack.subList(i + 1, activityStack.size()))) {
                        above.finish();
                    }
                }
                return;
            }
        }
    }

    /**
     * Closes every screen and ends the process.
     */
    public void AppExit(Activity activity) {
        for (BaseActivity running : new ArrayList<>(activityStack)) {
            running.finish();
        }
        // Cleared at once instead of waiting for each onDestroy, because the process is killed
        // next and those callbacks may never run.
        activityStack.clear();
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
