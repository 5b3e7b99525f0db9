/*
 * Keeps a list of live activities in creation order, acting as the application's activity
 * lifecycle callback. Creation appends an activity and destruction removes it; the other callbacks
 * do nothing. getTaskTopActivity reads the newest entry.
 */
package com.android.common.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Activity 栈, 由 Application.registerActivityLifecycleCallbacks 注册后维护
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Oldest first; the last element is the most recently created activity still alive.
     */
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The last created activity that is not yet destroyed, or null.
     */
    public Activity getTaskTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.getLast();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps each activity in the list only once; an instance reported as
        // created again moves to the end.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity is removed wherever it sits in the list, not only from the end.
        mActivities.remove(activity);
    }
}
