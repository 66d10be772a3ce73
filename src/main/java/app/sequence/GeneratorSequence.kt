/*
 * Holds the two functions of a generated sequence: one gives the first value, the other derives
 * each next value from the one before.
 */
package app.sequence

/**
 * generateSequence(initial, step): the values that GeneratorIterator walks.
 */
class GeneratorSequence(private val initialValue: () -> Any?, private val nextValue: (Any) -> Any?) {
    fun initial(): Any? = initialValue()

    fun step(value: Any): Any? = nextValue(value)
}
