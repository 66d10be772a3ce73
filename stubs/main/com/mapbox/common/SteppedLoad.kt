// Part of the Mapbox stand-ins (not a Mapbox class): a pretend download shared by TileStore and OfflineManager.
package com.mapbox.common

import android.os.Handler
import android.os.Looper

/**
 * Reports STEPS progress steps, then finishes, each step posted on the main Looper. cancel() drops
 * the pending steps and posts onCancel instead; after the end it does nothing.
 */
internal class SteppedLoad(
    private val onStep: (completed: Long, required: Long) -> Unit,
    private val onDone: () -> Unit,
    private val onCancel: () -> Unit,
) : Cancelable {
    private val handler = Handler(Looper.getMainLooper())
    private var completed = 0L
    private var over = false

    fun start(): Cancelable {
        handler.post { step() }
        return this
    }

    private fun step() {
        if (over) return
        if (completed < STEPS) {
            completed++
            onStep(completed, STEPS)
            handler.post { step() }
        } else {
            over = true
            onDone()
        }
    }

    override fun cancel() {
        if (over) return
        over = true
        handler.removeCallbacksAndMessages(null)
        handler.post { onCancel() }
    }

    private companion object {
        const val STEPS = 4L
    }
}
