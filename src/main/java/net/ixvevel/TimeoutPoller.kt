package net.ixvevel

import java.time.Clock

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay
import kotlinx.datetime.toKotlinInstant

import app.io.ByteReader

/**
 * While [tick] is unset (-1) and the epoch-millis [deadline] has not passed,
 * reads a byte from [channel] into [tick] and waits 10 ms.
 */
class TimeoutPoller(
    private val tick: Ref.IntRef,
    private val deadline: Ref.LongRef,
    private val channel: ByteReader
) {

    suspend fun poll() {
        while (true) {
            // The deadline is checked again on every pass, so each wait can overrun it by at most
            // one read plus 10 ms.
            if (tick.element != -1 || Clock.systemUTC().instant().toKotlinInstant().toEpochMilliseconds() >= deadline.element) {
                break
            } else {
                // Masking with 255 keeps tick in 0..255, never -1. This means at most one byte is
                // read before the loop ends.
                tick.element = channel.readByte().toInt() and 255
                delay(10L)
            }
        }
    }
}
