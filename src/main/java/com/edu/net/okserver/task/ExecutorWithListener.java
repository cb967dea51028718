/*
 * Thread pool that reports the end of each task, and the end of all work, on the main thread.
 * afterExecute runs on the worker thread, decides whether this was the last task, and posts one
 * runnable that notifies the per-task listeners and then, if needed, the all-end listeners. The
 * listener lists can change at any time from any thread.
 */
package com.edu.net.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 能监听任务结束的线程池。每个任务结束时在主线程回调 OnTaskEndListener，
 * 池中没有执行中和排队的任务时回调 OnAllTaskEndListener。
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let listeners be added or removed while the main thread is iterating
     * over them.
     */
    private final List<OnTaskEndListener> taskEndListeners = new CopyOnWriteArrayList<>();
    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();

    public ExecutorWithListener(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // 当前线程仍计入活动数，所以为 1 且队列为空时就是最后一个任务
        final boolean allEnd = getActiveCount() <= 1 && getQueue().isEmpty();
        // onTaskEnd receives the Runnable that was submitted; for a PriorityAsyncTask that is its
        // getRunnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnTaskEndListener listener : taskEndListeners) listener.onTaskEnd(r);
                // All-end listeners run after every per-task listener for the same task.
                if (allEnd) for (OnAllTaskEndListener listener : allTaskEndListeners) listener.onAllTaskEnd();
            }
        });
    }

    public void addOnTaskEndListener(OnTaskEndListener listener) {
        taskEndListeners.add(listener);
    }

    public void removeOnTaskEndListener(OnTaskEndListener listener) {
        taskEndListeners.remove(listener);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable r);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
