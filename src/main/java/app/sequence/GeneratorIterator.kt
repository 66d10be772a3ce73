/*
 * Iterates a GeneratorSequence lazily: the first value comes from initial(), each later one from
 * step applied to the previous value, and the first null ends the iteration. hasNext computes at
 * most one pending value, so repeated calls do not advance. next hands that value out and marks
 * the following value as needed. For example, an initial value of 1 with a step that returns x+1
 * while x < 3, and null otherwise, yields 1, 2, 3.
 */
package app.sequence

class GeneratorIterator(private val sequence: GeneratorSequence) : Iterator<Any> {
    // -2: nothing computed yet, -1: next value must be computed, 0: finished, 1: value ready
    private var state = -2
    private var nextValue: Any? = null

    private fun computeNext() {
        var yieldedValue: Any?
        if (this.state == -2) {
            yieldedValue = this.sequence.initial()
        } else {
            // The previous value is non-null here, because state 0 stops further computation and
            // state -1 is set only after a non-null value was returned.
            yieldedValue = this.sequence.step(this.nextValue!!)
        }
        this.nextValue = yieldedValue
        this.state = if (this.nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (this.state < 0) {
            this.computeNext()
        }
        return this.state == 1
    }

    override fun next(): Any {
        if (this.state < 0) {
            this.computeNext()
        }
        if (this.state == 0) {
            // Once finished, the state stays 0, so the sequence is never called again.
            throw NoSuchElementException()
        }
        val nextVal = this.nextValue as Any
        this.state = -1
        return nextVal
    }
}
