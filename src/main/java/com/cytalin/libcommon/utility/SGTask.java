/*
 * A Runnable base for scheduled jobs that carries a name, a start delay and a repeat interval. Its
 * run method wraps the subclass hook doRun, so any Exception thrown there goes to doOnException
 * instead of escaping run.
 */
package com.cytalin.libcommon.utility;

/**
 * <p>
 * Task that is submitted to TaskScheduler Will be executed periodically
 */
public class SGTask implements Runnable {
    public final String TAG = this.getClass().getSimpleName();
    private int mIntervalMillis;
    private int mStartTime = 0;
    private String mTaskName;

    public SGTask(String taskName, int intervalMillis, int startTime) {
        mTaskName = taskName;
        mIntervalMillis = intervalMillis;
        mStartTime = startTime;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public int getIntervalMillis() {
        return mIntervalMillis;
    }

    public int getStartTime() {
        return mStartTime;
    }

    /**
     * What the task should do
     */
    protected void doRun() {
    }

    /**
     * Logs only the exception message at info level, and the stack trace is dropped.
     */
    protected void doOnException(Exception e) {
        LogUtil.i(TAG, e.getLocalizedMessage());
    }

    @Override
    public void run() {
        try {
            LogUtil.d(TAG, mTaskName + " start running");
            doRun();
        } catch (Exception e) {
            doOnException(e);
        }
    }
}
