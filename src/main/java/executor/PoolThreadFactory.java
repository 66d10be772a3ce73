/*
 * Names each new thread in sequence; the atomic counter keeps the numbers unique even when threads
 * are made concurrently.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads arch_disk_io_0, arch_disk_io_1, ... (DefaultTaskExecutor's factory).
 */
public final class PoolThreadFactory implements ThreadFactory {
    private final AtomicInteger threadId = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable r) {
        // The new thread takes its priority and daemon status from the thread that creates it.
        Thread t = new Thread(r);
        t.setName("arch_disk_io_" + threadId.getAndIncrement());
        return t;
    }
}
