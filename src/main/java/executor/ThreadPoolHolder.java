package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class hold a reference to a thread pool {@link ExecutorService}.
 */
public final class ThreadPoolHolder {

    /**
     * A lock object.
     */
    public final Object lock = new Object();

    public final ExecutorService pool;

    public ThreadPoolHolder() {
        // Four fixed worker threads; further tasks wait in the queue instead of adding threads.
        pool = Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }
}
