/*
 * Lazy sequence over a character input: it stores the input, a start index, a limit and a
 * next-match function, and does no work until it is iterated.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

import kotlin.sequences.Sequence;


import kotlin.jvm.functions.Function2;

public final class DelimitedSequence implements Sequence {
    public final Function2 getNextMatch;
    public final CharSequence input;
    public final int limit;
    public final int startIndex;

    public DelimitedSequence(CharSequence charSequence, int startIndex, int limit, Function2 getNextMatch) {
        Intrinsics.checkNotNullParameter(charSequence, "input");
        this.input = charSequence;
        this.startIndex = startIndex;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override // app.sequence.Sequence
    public final Iterator iterator() {
        return new DelimitedIterator(this);
    }
}
