/*
 * Holds only the trie, as a flat, publicly mutable int array.
 */
package bytestream;

/**
 * okio Options: the trie that select walks.
 */
public final class SelectOptions {
    public int[] trie;
}
