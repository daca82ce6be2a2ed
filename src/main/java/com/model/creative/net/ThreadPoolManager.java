/*
 * Holds one static executor shared by all background work here. Under ThreadPoolExecutor rules, up
 * to 5 threads start first, then up to 30 tasks wait in the queue, then extra threads start up to
 * 100. Idle extra threads end after 10 seconds. When every slot is full, the oldest queued task is
 * dropped to admit the new one.
 */
package com.model.creative.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {
    private static int corePoolSize = 5;
    private static int maximumPoolSize = 100;
    private static int keepAliveTime = 10;
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(30);
    private static ThreadFactory threadFactory = new NamedThreadFactory();
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory, new DiscardOldestHandler());

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    static final class DiscardOldestHandler extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // Delegates entirely to DiscardOldestPolicy, which drops the new task without notice
            // if the executor is shut down.
            super.rejectedExecution(r, e);
        }
    }
}
