/*
 * Lazily creates one executor for all downloads with exactly three threads and an unbounded queue.
 * Extra tasks wait in FIFO order, and no more than three threads ever run.
 */
package com.edu.net.okserver.download;

import com.edu.net.okserver.task.ExecutorWithListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池：最多同时下载 3 个任务，其余排队。
 */
public class DownloadThreadPool {

    private static final int POOL_SIZE = 3;

    private ExecutorWithListener executor;

    /**
     * Synchronized so concurrent first calls share one executor.
     */
    public synchronized ExecutorWithListener getExecutor() {
        if (executor == null) {
            executor = new ExecutorWithListener(POOL_SIZE, POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return executor;
    }
}
