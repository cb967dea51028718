/*
 * Runs work once on a given executor. executeOnExecutor calls onPreExecute on the caller's thread,
 * then submits a runnable that calls doInBackground and posts onPostExecute to the main thread.
 * The cancelled and executed flags are atomic so any thread can call cancel and isCancelled.
 */
package com.edu.net.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在给定线程池中执行的异步任务：onPreExecute 在调用 executeOnExecutor 的线程同步执行，
 * doInBackground 在线程池中执行，未取消时 onPostExecute 在主线程回调。
 * 取消只做标记（可选中断线程），doInBackground 应检查 isCancelled()。
 */
public abstract class PriorityAsyncTask<Params, Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean executed = new AtomicBoolean();
    private volatile Thread worker;
    private Runnable runnable;

    @SafeVarargs
    public final PriorityAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        // A second call throws, even after the first run has finished.
        if (!executed.compareAndSet(false, true)) throw new IllegalStateException("任务只能执行一次");
        // Runs before submission, so anything it sets is in place before doInBackground starts.
        onPreExecute();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The thread is recorded so cancel(true) can interrupt it, and cleared in finally
                // so a later cancel does not interrupt a pool thread that is running something
                // else.
                worker = Thread.currentThread();
                final Result result;
                try {
                    // If doInBackground throws, the exception goes to the executor and
                    // onPostExecute is never posted.
                    result = doInBackground(params);
                } finally {
                    worker = null;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread at delivery, so a cancel after the work ended
                        // still blocks onPostExecute.
                        if (!isCancelled()) onPostExecute(result);
                    }
                });
            }
        };
        executor.execute(runnable);
        return this;
    }

    /** 提交给线程池的 Runnable，ExecutorWithListener.OnTaskEndListener 用它识别任务 */
    public Runnable getRunnable() {
        // Null until executeOnExecutor has been called.
        return runnable;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /** 返回 false 表示此前已经取消过 */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only the first cancel can interrupt; later calls return false and do nothing.
        boolean first = cancelled.compareAndSet(false, true);
        Thread thread = worker;
        if (first && mayInterruptIfRunning && thread != null) thread.interrupt();
        return first;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }
}
