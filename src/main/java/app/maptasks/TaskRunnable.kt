package app.maptasks

import app.callback.ScheduleCallback
import app.eventstore.EventStore
import app.inject2.EventContext
import app.inject2.TransportEvent
import app.transport.EventDecorator
import com.mapbox.geojson.GeoJson
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.viewport.ViewportPluginImpl
import com.mapbox.maps.plugin.viewport.ViewportStatus
import com.mapbox.maps.plugin.viewport.ViewportStatusObserver
import com.mapbox.maps.plugin.viewport.data.ViewportStatusChangeReason
import com.mapbox.maps.renderer.MapboxRenderer
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.m0_2

/**
 * One Runnable type for several tasks: fifth picks the task, and first to fourth must have the
 * types that branch casts to, or it throws ClassCastException.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Int
) : Runnable {

    override fun run() {

        // Values other than 0 to 3 all fall through to the renderer branch.
        when (fifth) {

            0 -> {
                val messageItem: MessageItem = this.first as MessageItem
                val scheduleMessageEvent = this.second as EventContext
                val callback = this.third as ScheduleCallback
                val event = this.fourth as TransportEvent

                // Failures inside the try go to the callback instead of escaping run(); a bad cast
                // above it still throws.
                try {
                    val transportFactory = messageItem.backendRegistry.get(scheduleMessageEvent.backendName)
                    // An unregistered backend is reported through the callback as
                    // IllegalArgumentException, not thrown.
                    if (transportFactory == null) {
                        val message = String.format(
                            "Transport backend '%s' is not registered",
                            *arrayOf<Any?>(scheduleMessageEvent.backendName)
                        )
                        MessageItem.logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val backendEvent = (transportFactory as EventDecorator).decorate(event)
                        val observer = CriticalSectionTask(messageItem, scheduleMessageEvent, backendEvent, 0)
                        (messageItem.guard as EventStore).runCriticalSection(observer)
                        // Success is signalled only after the critical section has returned
                        // without throwing.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    MessageItem.logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }

            1 -> {
                GeoJsonSource.b(
                    first as MapboxStyleManager,
                    second as GeoJsonSource,
                    third as String,
                    fourth as GeoJson
                )
            }

            // Same as branch 1 except fourth is a String rather than a GeoJson.
            2 -> {
                GeoJsonSource.a(
                    first as MapboxStyleManager,
                    second as GeoJsonSource,
                    third as String,
                    fourth as String
                )
            }

            3 -> {
                ViewportPluginImpl.b(
                    first as ViewportStatusObserver,
                    second as ViewportStatus,
                    third as ViewportStatus,
                    fourth as ViewportStatusChangeReason
                )
            }

            else -> {
                MapboxRenderer.c(first as ReentrantLock, second as m0_2, third as MapboxRenderer, fourth as Condition)
            }
        }
    }
}
