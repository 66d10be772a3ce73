/*
 * Every change locks on the instance, and disposed is volatile so other threads can read it
 * without the lock. dispose snapshots and clears the held items under the lock, then disposes them
 * after releasing it. No disposable's own dispose code runs while this object's lock is held.
 */
package disposables;

import java.util.ArrayList;

/**
 * Holds disposables and disposes them all at once. It also holds one swappable disposable, which
 * dispose() disposes too. Anything added after dispose() is disposed at once.
 */
public class CompositeDisposable implements Disposable {
    public volatile boolean disposed;
    private final ArrayList<Disposable> disposables = new ArrayList<>();
    private Disposable current;

    public void add(Disposable disposable) {
        synchronized (this) {
            if (!disposed) {
                disposables.add(disposable);
                return;
            }
        }
        // A late add is disposed outside the lock, keeping foreign dispose code away from this
        // monitor.
        disposable.dispose();
    }

    /** Replaces the swappable disposable and returns the previous one, which is not disposed. */
    public Disposable swap(Disposable disposable) {
        synchronized (this) {
            Disposable previous = current;
            current = disposable;
            return previous;
        }
    }

    @Override
    public void dispose() {
        ArrayList<Disposable> toDispose;
        synchronized (this) {
            // Repeat calls return at once, so this container disposes each held item at most once.
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = new ArrayList<>(disposables);
            if (current != null) {
                toDispose.add(current);
            }
            disposables.clear();
            current = null;
        }
        for (Disposable disposable : toDispose) {
            disposable.dispose();
        }
    }
}
