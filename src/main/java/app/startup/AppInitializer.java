/*
 * Runs startup initializers listed in the application's manifest metadata, once per process.
 * getInstance returns a single shared instance, created with double-checked locking on LOCK and
 * kept in a volatile field. discover collects each metadata key whose value matches the
 * androidx_startup string and whose class implements Initializer. It then initializes every class
 * it has collected. doInitialize creates each class's dependencies first, depth first, and caches
 * each created result in mInitialized, so any class is created at most once. A class met again
 * while it is still being created is reported as a cycle.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;


public final class AppInitializer {
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    /**
     * Keeps growing across discover calls; already-created classes are served from mInitialized
     * when they are visited again.
     */
    public final HashSet mDiscovered = new HashSet();
    public final HashMap mInitialized = new HashMap();
    public static final Object LOCK = new Object();

    public static AppInitializer getInstance(Context context) {
        AppInitializer sInstance2 = sInstance;
        if (sInstance2 == null) {
            synchronized (LOCK) {
                sInstance2 = sInstance;
                if (sInstance2 == null) {
                    sInstance2 = new AppInitializer(context);
                    sInstance = sInstance2;
                }
            }
        }
        return sInstance2;
    }

    public AppInitializer(Context context) {
        // Stores the application context rather than the caller's context, so the singleton does
        // not hold an activity.
        this.mContext = context.getApplicationContext();
    }

    public final void discover(Bundle metadata) {
        String string = this.mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                Set<String> keys = metadata.keySet();
                // Fresh per discover call; it tracks the classes currently being created along one
                // dependency chain.
                HashSet hashSet = new HashSet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = metadata.getString(key, null);
                    if (string.equals(value)) {
                        // A key whose class cannot be loaded aborts discovery with
                        // StartupException; a class that does not implement Initializer is skipped
                        // without error.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.mDiscovered.add(clazz);
                        }
                    }
                }
                Iterator it2 = this.mDiscovered.iterator();
                while (it2.hasNext()) {
                    doInitialize((Class) it2.next(), hashSet);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    public final Object doInitialize(Class clazz, HashSet initializing) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // For example, if A depends on B and B depends on A, creating A adds A to
            // initializing, then B is created, and B asks for A again, which is still in the set
            // and so throws.
            if (initializing.contains(clazz)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
            }
            Object result = null;
            if (!this.mInitialized.containsKey(clazz)) {
                initializing.add(clazz);
                try {
                    // Needs a public no-argument constructor; a constructor failure is wrapped in
                    // StartupException by the catch below.
                    Initializer instance = (Initializer) clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List hashSet = instance.dependencies();
                    if (!hashSet.isEmpty()) {
                        Iterator it = hashSet.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.mInitialized.containsKey(dependency)) {
                                // Creates each dependency before this class's create runs, so
                                // create can rely on them already being in mInitialized.
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    Object instance2 = instance.create(this.mContext);
                    // Leaves the in-progress set only after create succeeds, and the result is
                    // cached for later requests.
                    initializing.remove(clazz);
                    this.mInitialized.put(clazz, instance2);
                    result = instance2;
                } catch (Throwable th) {
                    // Any failure, including a cycle error thrown by a nested call, reaches the
                    // caller as a StartupException.
                    throw new StartupException(th);
                }
            } else {
                result = this.mInitialized.get(clazz);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
