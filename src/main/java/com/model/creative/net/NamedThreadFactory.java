/*
 * Names pool threads with a counter that starts at 0 and rises by one per thread, giving
 * "myThreadPool thread:0", then ":1". AtomicInteger keeps the numbers unique when threads are
 * created at the same time.
 */
package com.model.creative.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "myThreadPool thread:" + this.threadCount.getAndIncrement());
    }
}
