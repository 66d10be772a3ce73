/*
 * Lets a Kotlin Int lambda be passed wherever RxJava wants a Consumer.
 */
package ble

import io.reactivex.functions.Consumer

/**
 * Passes each value of an Rx stream to a function.
 */
class ValueConsumer(private val onValue: (Int) -> Unit) : Consumer<Int> {
    override fun accept(value: Int) = onValue(value)
}
