package app.messaging

import kotlinx.coroutines.delay

suspend fun DelayedTask() {
    // Only suspends the caller and does no other work.
    delay(120000L)   // Delay for 2 minutes
}
