/*
 * Gives one process-wide instance holding a ThreadPoolHolder, created on the first getInstance
 * call. The volatile field and the second null check under the class lock stop concurrent first
 * callers from each building an instance.
 */
package executor;

public final class SharedExecutor {

    public static volatile SharedExecutor instance;

    public final ThreadPoolHolder executors = new ThreadPoolHolder();

    public SharedExecutor() {
    }

    // Lazily creates the shared instance with double-checked locking.
    public static SharedExecutor getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (SharedExecutor.class) {
                if (instance != null) {
                    return instance;
                } else {
                    instance = new SharedExecutor();
                    return instance;
                }
            }
        }
    }
}
