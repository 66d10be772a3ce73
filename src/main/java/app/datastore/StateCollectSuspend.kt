package app.datastore

import app.datastore.b_2
import app.datastore.i_2
import app.datastore.j_2
import app.datastore.m0_2
import app.datastore.o0_2
import app.datastore.o_2
import app.datastore.p_2
import app.datastore.q_2
import java.lang.IllegalStateException

/**
 * For an o_2 message, g() runs only in the o0_2 state or when the state is the very j_2 instance
 * the message carries. A b_2 state returns at once, and i_2 throws.
 */
internal suspend fun <T> m0_2.stateCollect(message: q_2<T>) {
    when (message) {
        is o_2<T> -> {
            val currentState = h.value
            when (currentState) {
                is b_2<*> -> return
                is j_2<*> -> {
                    // read again only when the failed state is the one this message refers to
                    if (currentState === message.a) {
                        g()
                    }
                    return
                }
                is o0_2 -> {
                    g()
                }
                is i_2<*> -> {
                    throw IllegalStateException("Can't read in final state.")
                }
                else -> Unit
            }
        }
        is p_2<T> -> {
            c(message)
        }
    }
}
