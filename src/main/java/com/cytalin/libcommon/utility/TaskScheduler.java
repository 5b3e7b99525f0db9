package com.cytalin.libcommon.utility;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Create a ScheduledThreadPoolExecutor
 *
 * Provides several submitTask interfaces
 */
public enum TaskScheduler {
    INSTANCE;
    public static final String TAG = TaskScheduler.class.getSimpleName();

    private ScheduledThreadPoolExecutor mService;
    private ConcurrentHashMap<String, ScheduledFuture> mMap = new ConcurrentHashMap<>();

    /**
     * Pool size is twice the core count plus one, so 4 cores give 9 threads.
     */
    TaskScheduler() {
        int coreNumber = Runtime.getRuntime().availableProcessors();
        // Use 2x cpu + 1 threadcount
        int threadCount = coreNumber * 2 + 1;
        mService = new ScheduledThreadPoolExecutor(threadCount) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
            }
        };
        // Cancelled tasks leave the work queue at once instead of waiting for their delay to
        // expire.
        mService.setRemoveOnCancelPolicy(true);
    }

    /**
     * submit task for a periodical task
     * Remove the task first if the task is already exist(Task Name is the same)
     */
    public void submitTask(SGTask task) {
        // One entry per name: an older task with the same name is cancelled first, so resubmitting
        // replaces it instead of running both.
        removeTask(task.getTaskName());
        // With fixed rate a run that takes longer than the interval delays the next, and runs
        // never overlap.
        ScheduledFuture previous = mMap.put(task.getTaskName(), (ScheduledFuture) mService.scheduleAtFixedRate(task,
                task.getStartTime(), task.getIntervalMillis(), TimeUnit.MILLISECONDS));
        if (previous != null) {
            previous.cancel(true);
        }
        LogUtil.i(TAG, "Submit " + task.getTaskName() + ", total task number: " + mMap.size());
    }

    /**
     * submit task for a one-time task
     * Remove the task first if the task is already exist(Task Name is the same)
     */
    public void submitOneTimeTask(SGTask task) {
        removeTask(task.getTaskName());
        ScheduledFuture previous = mMap.put(task.getTaskName(), (ScheduledFuture) mService.schedule(task,
                task.getStartTime(), TimeUnit.MILLISECONDS));
        if (previous != null) {
            previous.cancel(true);
        }
        LogUtil.i(TAG, "Submit " + task.getTaskName() + ", total task number: " + mMap.size());
    }

    public void removeTask(String taskName) {
        if (mMap.containsKey(taskName)){
            // cancel(true) may interrupt a run in progress; doRun should tolerate interruption.
            if (mMap.get(taskName)!=null && !mMap.get(taskName).isCancelled()){
                mMap.get(taskName).cancel(true);
            }
            // Removed whether or not it was already cancelled, so finished one-time tasks can be
            // cleared too.
            mMap.remove(taskName);
            LogUtil.i(TAG, "Remove " + taskName + ", total task number: " + mMap.size());
        }

    }
}
