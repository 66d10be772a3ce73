/*
 * Forwards each activity's lifecycle to ProfileInstallerCallback.dispatchLifecycleEvent, sending
 * one event per phase. Create, start and resume events are sent from the post callbacks, after the
 * activity's own handlers have run. Pause, stop and destroy events are sent from the pre
 * callbacks, before those handlers. The plain callbacks are left empty, so no event is sent twice.
 */
package app.compat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Dispatches an activity's lifecycle events to its registry from the activity callbacks (API 29
 * and later), as ReportFragment does on older levels.
 */
class LifecycleDispatchCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Empty because ON_CREATE is sent from onActivityPostCreated.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
        ProfileInstallerCallback.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE)

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPostStarted(activity: Activity) =
        ProfileInstallerCallback.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START)

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPostResumed(activity: Activity) =
        ProfileInstallerCallback.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME)

    /**
     * Pre callbacks run before the activity's own onPause, so observers get ON_PAUSE ahead of it,
     * which is the reverse of the order used for the rising events.
     */
    override fun onActivityPrePaused(activity: Activity) =
        ProfileInstallerCallback.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityPreStopped(activity: Activity) =
        ProfileInstallerCallback.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP)

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /**
     * ON_DESTROY goes out before the activity's own onDestroy runs.
     */
    override fun onActivityPreDestroyed(activity: Activity) =
        ProfileInstallerCallback.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY)

    override fun onActivityDestroyed(activity: Activity) {}
}
