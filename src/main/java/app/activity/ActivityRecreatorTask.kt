package app.activity

import android.util.Log

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import app.clipboard.Cmac

import kotlin.jvm.internal.y_2

class ActivityRecreatorTask(
    target: ListenableFuture,
    callback: Any
) : Runnable {

    /**
     * kind is always 3, so run takes the future branch and toString uses the helper.
     */
    val kind = 3
    val target: Any = target
    val callback: Any = callback

    override fun run() {
        when (kind) {
            2 -> {
                val argument = target
                val receiver = callback
                try {
                    val method = ActivityRecreator.performStopWithReason
                    if (method != null) {
                        // The overload taking a reason is used when present; otherwise the
                        // three-argument one is called.
                        method.invoke(receiver, argument, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStop!!.invoke(receiver, argument, false)
                    }
                } catch (e: RuntimeException) {
                    // Only the generic "Unable to stop" failure is rethrown; others are ignored.
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith(
                            "Unable to stop"
                        )
                    ) {
                        throw e
                    }
                } catch (e: Throwable) {
                    // Any other failure from the reflective call is logged and not rethrown.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }

            else -> {
                val future = target as Future<Any?>
                val futureCallback = callback as FutureCallback<in Any?>
                val result: Any?
                try {
                    result = y_2.x(future)
                } catch (e: ExecutionException) {
                    // The wrapped cause is reported rather than the ExecutionException itself;
                    // that cause may be null.
                    futureCallback.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    futureCallback.onFailure(e)
                    return
                } catch (e: Error) {
                    futureCallback.onFailure(e)
                    return
                }
                // Called outside the try, so an exception thrown by onSuccess is never reported to
                // onFailure.
                futureCallback.onSuccess(result)
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            3 -> {
                val helper = ToStringHelper(ActivityRecreatorTask::class.java.simpleName)
                val futureCallback = callback as FutureCallback<*>
                // Append the callback as an unnamed value to the helper's list
                val holder = Cmac(3)
                // The holder is linked at the tail so values print in the order they were
                // appended.
                helper.tail.next = holder
                helper.tail = holder
                holder.secondary = futureCallback
                helper.toString()
            }

            else -> super.toString()
        }
    }
}
