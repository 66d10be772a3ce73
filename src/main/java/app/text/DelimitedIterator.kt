/*
 * Yields the pieces between delimiter matches one at a time, and computes each piece only when
 * asked. hasNext and next call calcNext while nextState is -1, and next resets it to -1 after
 * handing a piece out. calcNext asks getNextMatch for an (index, length) pair and yields the text
 * from currentStartIndex up to that match. With no match left it yields the tail and sets
 * nextSearchIndex to -1, so the following call finishes.
 */
package app.text

/**
 * The iterator of DelimitedSequence (kotlin.text DelimitedRangesSequence): the ranges between the
 * matches that getNextMatch finds, at most limit of them when limit > 0.
 */
class DelimitedIterator(private val sequence: DelimitedSequence) : Iterator<IntRange> {
    // -1: next not computed yet, 0: finished, 1: nextItem ready
    private var nextState = -1
    private var currentStartIndex = sequence.startIndex.coerceIn(0, sequence.input.length)
    private var nextSearchIndex = currentStartIndex
    private var nextItem: IntRange? = null
    private var counter = 0

    @Suppress("UNCHECKED_CAST")
    private fun calcNext() {
        val input = sequence.input
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
            return
        }
        // counter rises before each search. With limit 2, the second call reaches the limit and
        // skips the search, so the second piece is the whole rest.
        val match = if (sequence.limit > 0 && ++counter >= sequence.limit || nextSearchIndex > input.length) null
        else (sequence.getNextMatch as (CharSequence, Int) -> Pair<Int, Int>?)(input, nextSearchIndex)
        if (match == null) {
            nextItem = currentStartIndex..input.lastIndex
            nextSearchIndex = -1
        } else {
            val (index, length) = match
            nextItem = currentStartIndex until index
            currentStartIndex = index + length
            // An empty match would be found again at the same index, so the search moves one
            // character on.
            nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
        }
        nextState = 1
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) calcNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem as IntRange
        nextItem = null
        nextState = -1
        return result
    }
}
