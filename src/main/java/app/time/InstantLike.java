/*
 * A marker interface that makes implementors Comparable.
 */
package app.time;

public interface InstantLike extends Comparable { }
