/*
 * Runs background tasks on one shared pool owned by a singleton. executorOtherThread creates the
 * pool on first use and again after shutDownAll. Both methods are synchronized, so a replaced pool
 * is never handed a task through this class.
 */
package com.lanleza.saibo.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池。shutDownAll 之后再提交任务会重新建池（测速可以多次进行）。
 */
public class ThreadUtils {

    private static final ThreadUtils INSTANCE = new ThreadUtils();
    private ExecutorService otherExecutor;

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 在后台线程执行
     *
     * @param threadCount 线程池建立时的线程数
     */
    public synchronized void executorOtherThread(Runnable runnable, int threadCount) {
        if (otherExecutor == null || otherExecutor.isShutdown()) {
            int count = Math.max(1, threadCount);
            // threadCount counts only when the pool is created, and values below 1 become 1. Core
            // and maximum sizes are equal and the queue is unbounded, so extra tasks wait instead
            // of adding threads.
            otherExecutor = new ThreadPoolExecutor(count, count, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        otherExecutor.execute(runnable);
    }

    /**
     * 关闭线程池（已提交的任务会执行完）
     */
    public synchronized void shutDownAll() {
        if (otherExecutor != null) {
            otherExecutor.shutdown();
            otherExecutor = null;
        }
    }
}
