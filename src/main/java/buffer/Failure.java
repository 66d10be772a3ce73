/*
 * Stores the caller's check kind; fail always throws IllegalArgumentException with the same
 * message for every kind.
 */
package buffer;

/**
 * Throws the error of a failed buffer check; kind 3 is a foreign buffer given back to the empty
 * pool.
 */
public final class Failure {
    public final int kind;

    public Failure(int kind) {
        this.kind = kind;
    }

    public void fail() {
        throw new IllegalArgumentException("Only IoBuffer.Empty instance could be recycled.");
    }
}
